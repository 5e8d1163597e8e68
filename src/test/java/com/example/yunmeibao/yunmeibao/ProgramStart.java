/*
 * Robolectric test that starts the app the way the launcher would. It takes the Application, finds
 * the launcher activity through the package manager and sets it up. It then prints the visible
 * texts of the window and of any dialog on top. Finally it advances the main looper 4 s and prints
 * the next activity started. Its only assertion is that the activity exists.
 */
package com.example.yunmeibao.yunmeibao;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as Android would: the Application from the manifest, then the launcher activity found through
 * the package manager; prints what the screen shows (README: "Start the program").
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app's own activities.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first match; with no launcher activity, get(0) throws and the test fails.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        assertNotNull(activity);
        System.out.println("Application: " + app.getClass().getName() + ", launcher: " + launcher.getName());
        print(activity.getWindow().getDecorView(), "  ");
        // getLatestDialog returns null when no dialog has been shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog on top:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        // Runs main-thread tasks delayed up to 4 s, so a timed jump to another screen takes place.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Null when nothing was started within that time.
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            System.out.println("Next screen: " + next.getComponent().getClassName());
        }
    }

    private static void print(View view, String indent) {
        // An invisible view hides its whole subtree from the output; the indent is passed through
        // unchanged, so the listing is flat.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
