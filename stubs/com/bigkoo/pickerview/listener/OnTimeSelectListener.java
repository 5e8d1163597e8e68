// Stand-in for the Android-PickerView library (not served here): only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Receives the date chosen in a time picker; v is the view passed to show, here always null. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
