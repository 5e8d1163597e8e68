// Stand-in for the XPopup library (not served here): only the members this app calls.
package com.lxj.xpopup.enums;

/** How a popup enters and leaves. Only the value the app uses is here. */
public enum PopupAnimation {
    /** The popup appears and goes at once, with no window animation. */
    NoAnimation
}
