// Stand-in for LibKM's TurnsUtils (com.mtjsoft.www.kotlinmvputils, not served here): only the members this app calls.
package com.mtjsoft.www.kotlinmvputils.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Number formatting helpers. */
public final class TurnsUtils {
    private TurnsUtils() {
    }

    /** The number rounded half-up to exactly two decimal places, e.g. 12.5 gives "12.50". */
    public static String keepTwoDecimalPlaces(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The decimal number in the text rounded half-up to exactly two decimal places. */
    public static String keepTwoDecimalPlaces(String value) {
        return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
