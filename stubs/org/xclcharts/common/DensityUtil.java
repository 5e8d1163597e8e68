// Stand-in for the XCL-Charts library (not served here): only the members this app calls.
package org.xclcharts.common;

import android.content.Context;

public class DensityUtil {
    private DensityUtil() {
    }

    /** Converts dp to whole pixels, rounding to the nearest. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
