// Stand-in for the XPopup library (not served here): only the members this app calls.
package com.lxj.xpopup.interfaces;

/** Told which entry of a list popup was chosen. */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
