// Stand-in for LibKM's generated GlideApp (com.mtjsoft.www.kotlinmvputils, not served here): only the members this app calls.
package com.mtjsoft.www.kotlinmvputils.glide;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Entry point for image loading, handed to Glide itself. */
public final class GlideApp {
    private GlideApp() {
    }

    /**
     * Glide's generated GlideApp.with returns GlideRequests; this stub returns Glide's plain
     * RequestManager.
     */
    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }
}
