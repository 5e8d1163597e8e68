/*
 * Writes the selected entry's text into the TextView it was built with; position is ignored.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.widget.TextView
import com.lxj.xpopup.interfaces.OnSelectListener

class ReasonSelectListener(private val reason: TextView) : OnSelectListener {
    override fun onSelect(position: Int, text: String) {
        reason.text = text
    }
}
