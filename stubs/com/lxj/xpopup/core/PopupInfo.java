// Stand-in for the XPopup library (not served here): only the members this app calls.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

/** The settings an XPopup.Builder collects and hands to the popup it builds. */
public class PopupInfo {
    /** View an attached popup is placed against; null centres the popup. */
    public View atView;
    /** Dims the screen behind the popup. */
    public boolean hasShadowBg = true;
    /** Centres an attached popup horizontally on its anchor. */
    public boolean isCenterHorizontal = false;
    public PopupPosition popupPosition;
    /** NoAnimation turns off the window animation; null keeps the default one. */
    public PopupAnimation popupAnimation;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    /** Corner radius of the popup background, in pixels. */
    public float borderRadius = 15f;
    /** Popup width and height in pixels; 0 lets the popup size itself. */
    public int popupWidth;
    public int popupHeight;
    /** Greatest popup width in pixels; 0 means no limit. */
    public int maxWidth;
}
