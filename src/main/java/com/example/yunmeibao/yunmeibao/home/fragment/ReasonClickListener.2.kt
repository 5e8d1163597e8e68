/*
 * On click, opens an attach list anchored to the reason TextView, as wide as it and centered, with
 * no shadow or animation. The list offers one fixed entry, and ReasonSelectListener writes the
 * chosen entry back.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation

class ReasonClickListener(private val owner: FragmentFailed, private val reason: TextView) : View.OnClickListener {
    override fun onClick(v: View?) {
        XPopup.Builder(owner.context)
            .atView(reason)
            .hasShadowBg(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .popupWidth(reason.width)
            .isCenterHorizontal(true)
            .asAttachList(arrayOf("北斗定位异常"), intArrayOf(), ReasonSelectListener(reason))
            .show()
    }
}
