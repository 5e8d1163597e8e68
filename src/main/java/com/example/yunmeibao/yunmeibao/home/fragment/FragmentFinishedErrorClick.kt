package com.example.yunmeibao.yunmeibao.home.fragment

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation

/**
 * Tap on the reason field of an error-report dialog: the reason list is attached under the field,
 * as wide as it, with no shadow or animation, and the chosen entry is written into the field,
 * which the dialog's confirm button then reads.
 */
class FragmentFinishedErrorClick(private val context: Context, private val reason: TextView) :
    View.OnClickListener {

    /** Reason field of the finished-order error report (button15). */
    constructor(listener: FragmentFinishedItemChildClick, reason: TextView) : this(listener.fragment.mContext, reason)

    /**
     * The width is read at tap time, after layout, so the list matches the field.
     */
    override fun onClick(v: View?) {
        // There is a single reason and no icons (empty int array). The chosen text replaces the
        // hint.
        XPopup.Builder(context)
            .atView(reason)
            .hasShadowBg(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .popupWidth(reason.width)
            .isCenterHorizontal(true)
            .asAttachList(arrayOf("北斗定位异常"), intArrayOf()) { _, text ->
                reason.text = text
            }
            .show()
    }
}
