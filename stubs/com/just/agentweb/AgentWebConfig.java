// Stand-in for the AgentWeb library (not served here): only the members this app calls.
package com.just.agentweb;

import android.content.Context;

import java.io.File;

public class AgentWebConfig {
    private AgentWebConfig() {
    }

    /** Deletes the WebView's disk cache folders under the app's cache directory. */
    public static void clearDiskCache(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return;
        }
        delete(new File(cacheDir, "WebView"));
        delete(new File(cacheDir, "org.chromium.android_webview"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (file.exists()) {
            file.delete();
        }
    }
}
