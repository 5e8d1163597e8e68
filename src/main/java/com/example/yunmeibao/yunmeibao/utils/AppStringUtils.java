package com.example.yunmeibao.yunmeibao.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Input checks for phone numbers and passwords, and a date offset helper.
 */
public class AppStringUtils {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * The lookaheads require at least one digit and one letter. "abc123" matches; "abcdef" and
     * "123456" do not.
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}$");

    private AppStringUtils() {
    }

    /** An 11-digit mainland mobile number (1, then 3–9, then nine digits). */
    public static boolean isPhoneNumber(String phone) {
        // Surrounding spaces are trimmed before matching, so " 13812345678 " passes.
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone.trim()).matches();
    }

    /**
     * A password of 6–16 letters and digits with at least one of each. A failing password is
     * explained with a toast, since the callers return silently.
     */
    public static boolean validatePassword(String password) {
        if (!TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches()) {
            return true;
        }
        Utils.ToastNewShort("密码需为6-16位字母和数字的组合");
        return false;
    }

    /** Today moved by {@code days} (negative for the past), as yyyy-MM-dd. */
    public static String getOldDate(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries over month and year boundaries. For example, -1 on the first of a
        // month gives the last day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
    }
}
