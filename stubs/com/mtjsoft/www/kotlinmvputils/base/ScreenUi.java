// Stand-in helper for LibKM's base classes (com.mtjsoft.www.kotlinmvputils, not served here): the loading dialog and toasts of one screen.
package com.mtjsoft.www.kotlinmvputils.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * The loading dialog and toasts of one screen (an activity, or the activity hosting a fragment).
 * BaseViewModel reaches its screen through this; every call may come from any thread and is run
 * on the main thread.
 */
final class ScreenUi {
    private final Activity activity;
    private final Fragment fragment;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog loadingDialog;
    private boolean released;

    ScreenUi(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    ScreenUi(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** The activity that shows the dialog, or null once it is gone. */
    private Activity host() {
        Activity a = activity != null ? activity : fragment.getActivity();
        if (a == null || a.isFinishing() || a.isDestroyed()) {
            return null;
        }
        return a;
    }

    private void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    void showLoading(String message, boolean cancelable) {
        onMain(() -> {
            Activity a = host();
            if (released || a == null) {
                return;
            }
            if (loadingDialog == null || loadingDialog.getOwnerActivity() != a) {
                dismissDialog();
                loadingDialog = new ProgressDialog(a);
                loadingDialog.setOwnerActivity(a);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            loadingDialog.setMessage(message);
            loadingDialog.setCancelable(cancelable);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        });
    }

    void hideLoading() {
        onMain(this::dismissDialog);
    }

    void showToast(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        onMain(() -> {
            Activity a = host();
            if (!released && a != null) {
                Toast.makeText(a.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Called when the screen is destroyed: closes the dialog and ignores later calls. */
    void release() {
        released = true;
        mainHandler.removeCallbacksAndMessages(null);
        dismissDialog();
    }

    private void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // The window was already detached from the window manager.
            }
        }
        loadingDialog = null;
    }
}
