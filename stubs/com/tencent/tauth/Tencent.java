// Stand-in for the Tencent QQ open SDK (not served here): only the members this app calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Sharing to QQ is not rebuilt here: each share is logged and reported to the listener as an
 * error, with nothing sent anywhere.
 */
public class Tencent {
    private static final String TAG = "Tencent";
    private static final int ERROR_UNAVAILABLE = -1;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /** The SDK's way to get an instance, for the app's base screens that hold one. */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        unavailable("shareToQQ", listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        unavailable("shareToQzone", listener);
    }

    private void unavailable(String what, IUiListener listener) {
        Log.i(TAG, what + " (app " + appId + "): QQ sharing is not available in this build");
        if (listener != null) {
            listener.onError(new UiError(ERROR_UNAVAILABLE, "QQ sharing is not available", null));
        }
    }
}
