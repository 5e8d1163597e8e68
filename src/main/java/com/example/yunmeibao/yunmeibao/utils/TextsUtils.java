package com.example.yunmeibao.yunmeibao.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;

/**
 * Text helpers: numeric input limits for edit fields and placeholder text for missing values.
 */
public class TextsUtils {

    private TextsUtils() {
    }

    /**
     * Limits an amount field: at most {@code point} digits after the decimal point and a value of at
     * most {@code max} (a larger value is replaced by max). A leading "." becomes "0." and a
     * leading "0" cannot be followed by another digit. {@code watcher}, when not null, is told
     * about every change after the limits have been applied.
     */
    public static void setPricePointAndMax(final EditText editText, final int point, final int max,
                                           final TextWatcher watcher) {
        if (editText == null) {
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {
            // s.replace below triggers afterTextChanged again. Without this flag the limit would
            // be applied re-entrantly inside its own change.
            private boolean editing;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (watcher != null) {
                    watcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (watcher != null) {
                    watcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editing) {
                    return;
                }
                String text = s.toString();
                String limited = limit(text, point, max);
                // Replacing the text only when the limit changed it keeps ordinary typing from
                // causing a second change pass.
                if (!limited.equals(text)) {
                    editing = true;
                    s.replace(0, s.length(), limited);
                    editing = false;
                }
                if (watcher != null) {
                    watcher.afterTextChanged(s);
                }
            }
        });
    }

    private static String limit(String text, int point, int max) {
        if (text.isEmpty()) {
            return text;
        }
        String result = text;
        if (result.startsWith(".")) {
            result = "0" + result;
        }
        // This turns "05" into "5" and leaves "0.5" alone. Only one zero is dropped per change, so
        // "005" becomes "05".
        if (result.length() > 1 && result.startsWith("0") && result.charAt(1) != '.') {
            result = result.substring(1);
        }
        int dot = result.indexOf('.');
        if (dot >= 0) {
            if (point <= 0) {
                result = result.substring(0, dot);
            } else if (result.length() - dot - 1 > point) {
                result = result.substring(0, dot + point + 1);
            }
        }
        try {
            // A trailing dot is compared without it, so "12." counts as 12 and the user can go on
            // typing decimals.
            String number = result.endsWith(".") ? result.substring(0, result.length() - 1) : result;
            // With max 1000, "1000.5" becomes "1000" and the decimals are lost.
            if (!number.isEmpty() && new BigDecimal(number).compareTo(BigDecimal.valueOf(max)) > 0) {
                result = String.valueOf(max);
            }
        } catch (NumberFormatException ignored) {
            // not a number (e.g. a second "."): leave it for the user to correct
        }
        return result;
    }

    /** "暂无" for empty, null or "null" text, otherwise the text. */
    public static String formatString(String text) {
        return isBlank(text) ? "暂无" : text;
    }

    /** "--" for empty, null or "null" text, otherwise the text. */
    public static String formatString1(String text) {
        return isBlank(text) ? "--" : text;
    }

    private static boolean isBlank(String text) {
        // Whitespace-only text also counts as blank. "null" must match exactly, so "NULL" or "
        // null" is returned as it is.
        return TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim()) || "null".equals(text);
    }
}
