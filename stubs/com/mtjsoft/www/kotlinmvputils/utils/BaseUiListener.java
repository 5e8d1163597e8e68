// Stand-in for LibKM's BaseUiListener (com.mtjsoft.www.kotlinmvputils, not served here): only the members this app calls.
package com.mtjsoft.www.kotlinmvputils.utils;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/** QQ share result listener that records the outcome in the log. */
public class BaseUiListener implements IUiListener {
    private static final String TAG = "BaseUiListener";

    public BaseUiListener() {
    }

    @Override
    public void onComplete(Object response) {
        Log.i(TAG, "QQ share complete: " + response);
    }

    @Override
    public void onError(UiError error) {
        Log.w(TAG, "QQ share failed: " + error);
    }

    @Override
    public void onCancel() {
        Log.i(TAG, "QQ share cancelled");
    }
}
