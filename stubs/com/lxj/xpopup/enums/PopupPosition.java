// Stand-in for the XPopup library (not served here): only the members this app calls.
package com.lxj.xpopup.enums;

/** Where an attached popup sits relative to its anchor. Only the value the app uses is here. */
public enum PopupPosition {
    /** Below the anchor view. */
    Bottom
}
