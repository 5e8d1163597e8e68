/*
 * Selection listener that copies the chosen entry's text into its ReasonClickListener's reason
 * field; the position is ignored.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.lxj.xpopup.interfaces.OnSelectListener

/**
 * @packgename com.example.yunmeibao.yunmeibao.home.fragment
 * @fliename ReasonSelectListener
 */
class ReasonSelectListener(private val parent: ReasonClickListener) : OnSelectListener {
    override fun onSelect(position: Int, text: String?) {
        parent.reason.text = text
    }
}
