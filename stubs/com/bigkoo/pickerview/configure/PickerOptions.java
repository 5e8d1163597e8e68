// Stand-in for the Android-PickerView library (not served here): only the members this app calls.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** The settings a picker builder collects and hands to the picker it builds. */
public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;

    /** Which of year, month, day, hour, minute and second the time picker shows. */
    public boolean[] type = {true, true, true, false, false, false};
    /** Labels for the six time columns, appended to each value. */
    public String[] labels;
    public boolean isCenterLabel = true;
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public String titleText;
    public int dividerColor = Color.LTGRAY;
    public int textColorCenter = Color.BLACK;
    public int textColorOut = Color.GRAY;
    /** Text size of the picker values, in sp; 0 keeps the default. */
    public int contentTextSize;
    public float lineSpacingMultiplier = 1.6f;
    public int itemVisibleCount = 7;
    /** Kept for the builder's setDecorView; the picker always shows in its own dialog. */
    public ViewGroup decorView;
    /** True centres the picker dialog; false puts it at the bottom of the screen. */
    public boolean isDialog;
}
