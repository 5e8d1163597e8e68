/*
 * Opens a list popup attached to the reason TextView, with no shadow and no animation and the same
 * width as that view, and writes the chosen entry back into the view.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation

/**
 * 原因
 */
internal class ReasonPopupClickListener(
    private val activity: NowDispatchActivity,
    private val reason: TextView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The list has a single option and no icons, so any pick sets that same text.
        XPopup.Builder(activity).atView(reason).hasShadowBg(false)
            .popupAnimation(PopupAnimation.NoAnimation)//禁用动画
            .popupWidth(reason.width)
            .isCenterHorizontal(true) //是否与目标水平居中对齐
            .asAttachList(
                arrayOf("北斗定位异常"), intArrayOf()
            ) { position, text ->
                reason.text = text
            }
            .show()
    }
}
