/*
 * Click handler on the reason field that drops down an XPopup list just below it, at the field's
 * width. The chosen entry goes to ReasonSelectListener, which writes it back into the field.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation

/**
 * @packgename com.example.yunmeibao.yunmeibao.home.fragment
 * @fliename ReasonClickListener
 */
class ReasonClickListener(private val parent: AbnormalReviewCallback, val reason: TextView) :
    View.OnClickListener {
    /**
     * The list holds a single fixed reason, so the field can only hold that value or stay empty;
     * the context is reached through the parent owner of AbnormalReviewCallback.
     */
    override fun onClick(v: View?) {
        XPopup.Builder(parent.parent.owner.context)
            .atView(reason)
            .hasShadowBg(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .popupWidth(reason.width)
            .isCenterHorizontal(true)
            .asAttachList(
                arrayOf("北斗定位异常"),
                intArrayOf(), ReasonSelectListener(this)
            )
            .show()
    }
}
