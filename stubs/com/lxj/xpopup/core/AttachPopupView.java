// Stand-in for the XPopup library (not served here): only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/** A popup placed just below the builder's atView (centred on it with isCenterHorizontal). */
public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    /**
     * popupPosition is never read here, so the popup always opens below its anchor; XPopup picks
     * above or below by free space unless popupPosition is set.
     */
    @Override
    protected void placeWindow(WindowManager.LayoutParams lp) {
        View anchor = popupInfo.atView;
        if (anchor == null) {
            super.placeWindow(lp);
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Rect frame = new Rect();
        anchor.getWindowVisibleDisplayFrame(frame);
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.width = popupInfo.popupWidth > 0 ? popupInfo.popupWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = popupInfo.popupHeight > 0 ? popupInfo.popupHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.x = location[0];
        if (popupInfo.isCenterHorizontal) {
            int width = popupInfo.popupWidth;
            if (width <= 0) {
                measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                width = getMeasuredWidth();
            }
            lp.x = location[0] + (anchor.getWidth() - width) / 2;
        }
        lp.y = location[1] + anchor.getHeight() - frame.top;
    }
}
