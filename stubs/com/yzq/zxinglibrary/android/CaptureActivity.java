// Stand-in for the yzq zxing scanner library (not served here): only the members this app calls.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * The camera scanner is not rebuilt here: the screen closes at once with RESULT_CANCELED, so the
 * caller gets no "codedContent".
 */
public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
