// Stand-in for the XPopup library (not served here): only the members this app calls.
package com.lxj.xpopup.interfaces;

/** Receives the text typed into an input confirm popup when its confirm button is pressed. */
public interface OnInputConfirmListener {
    void onConfirm(String text);
}
