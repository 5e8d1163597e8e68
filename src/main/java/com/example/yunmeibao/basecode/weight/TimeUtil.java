package com.example.yunmeibao.basecode.weight;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers (dates as yyyy-MM-dd).
 */
public class TimeUtil {
    private static final String DAY_PATTERN = "yyyy-MM-dd";

    private TimeUtil() {
    }

    /** Today as yyyy-MM-dd. */
    public static String getCurData() {
        return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).format(new Date());
    }

    /** Today moved by {@code days} (negative for the past), as yyyy-MM-dd. */
    public static String getYearAndDay(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * Rewrites {@code time}, written in {@code inPattern}, in {@code outPattern}. Empty or
     * unparsable text is returned unchanged.
     */
    public static String formatTime(String time, String outPattern, String inPattern) {
        if (time == null || time.isEmpty()) {
            return time;
        }
        try {
            Date date = new SimpleDateFormat(inPattern, Locale.getDefault()).parse(time);
            if (date == null) {
                return time;
            }
            return new SimpleDateFormat(outPattern, Locale.getDefault()).format(date);
        } catch (ParseException | IllegalArgumentException e) {
            return time;
        }
    }
}
