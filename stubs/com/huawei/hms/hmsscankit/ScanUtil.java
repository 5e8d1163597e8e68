// Stand-in for the Huawei Scan Kit (not served here): only the members this app calls.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

/**
 * The scanner device and its camera screen cannot be had here, so startScan opens nothing: it
 * logs the request and returns, and no result comes back to onActivityResult.
 */
public class ScanUtil {
    /** Intent extra under which a scan result (an HmsScan) is returned. */
    public static final String RESULT = "SCAN_RESULT";

    private static final String TAG = "ScanUtil";

    private ScanUtil() {
    }

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        Log.i(TAG, "startScan(" + requestCode + "): no scanner in this build, nothing started");
        return 0;
    }
}
