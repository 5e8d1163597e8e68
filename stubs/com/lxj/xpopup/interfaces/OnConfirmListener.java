// Stand-in for the XPopup library (not served here): only the members this app calls.
package com.lxj.xpopup.interfaces;

/** Told that the confirm button of a confirm popup was pressed. */
public interface OnConfirmListener {
    void onConfirm();
}
