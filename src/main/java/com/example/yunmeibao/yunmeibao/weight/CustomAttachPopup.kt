/*
 * Attach-style XPopup view that shows the item_selected layout, caps its height at 400, and closes
 * when shanchu is tapped.
 */
package com.example.yunmeibao.yunmeibao.weight

import android.content.Context
import android.widget.TextView
import com.example.yunmeibao.yunmeibao.R
import com.lxj.xpopup.core.AttachPopupView

class CustomAttachPopup(context: Context) : AttachPopupView(context) {
    override fun initPopupContent() {
        // The shanchu view must exist in item_selected, or findViewById returns null and this call
        // throws.
        findViewById<TextView>(R.id.shanchu).setOnClickListener {
            dismiss()
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.item_selected
    }

    override fun getMaxHeight(): Int {
        return 400
    }


}
