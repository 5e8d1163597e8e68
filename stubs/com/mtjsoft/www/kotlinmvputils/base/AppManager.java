// Stand-in for LibKM's AppManager (com.mtjsoft.www.kotlinmvputils, not served here): only the members this app calls.
package com.mtjsoft.www.kotlinmvputils.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities in start order. BaseActivity and BaseNotActivity add themselves in
 * onCreate and leave in onDestroy; other activities can be added with addActivity. Main thread only.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every activity still kept, newest first, and forgets them. */
    public void finishAllActivity() {
        List<Activity> open = new ArrayList<>(activities);
        activities.clear();
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity activity = open.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
