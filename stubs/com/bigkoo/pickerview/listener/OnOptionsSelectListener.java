// Stand-in for the Android-PickerView library (not served here): only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Receives the indexes chosen in the three columns of an options picker; v is always null here. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
