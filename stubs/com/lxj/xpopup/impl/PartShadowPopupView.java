// Stand-in for the XPopup library (not served here): only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lxj.xpopup.core.BasePopupView;

/**
 * A full-width panel that drops down from below the builder's atView, with the screen dimmed
 * behind it. Without an anchor it sits at the top of the screen.
 */
public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
    }

    @Override
    protected void placeWindow(WindowManager.LayoutParams lp) {
        // Dims the whole screen, unlike XPopup, which shades only the area below the anchor.
        lp.gravity = Gravity.TOP;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = popupInfo.popupHeight > 0 ? popupInfo.popupHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.x = 0;
        lp.y = 0;
        View anchor = popupInfo.atView;
        if (anchor != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            Rect frame = new Rect();
            anchor.getWindowVisibleDisplayFrame(frame);
            lp.y = location[1] + anchor.getHeight() - frame.top;
        }
    }

    @Override
    protected float backgroundRadius() {
        return 0f;
    }
}
