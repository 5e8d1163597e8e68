package com.example.yunmeibao.yunmeibao.home.adapter

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.HomeMsgData

/**
 * Lines of the message ticker on the driver's goods page (VerticalScrollLayout shows one row at a
 * time). The ticker binds the rows without a RecyclerView, so convert() must not use `context`.
 */
class SourceMsgAdapter : BaseQuickAdapter<HomeMsgData, BaseViewHolder>(R.layout.item_source_msg) {

    override fun convert(holder: BaseViewHolder, item: HomeMsgData) {
        holder.setText(R.id.tv_title, item.title)
        // The message text is shown when there is one; otherwise the plate and the route.
        if (!StringUtils.isEmpty(item.messages)) {
            holder.setText(R.id.tv_content, item.messages)
        } else {
            holder.setText(
                R.id.tv_content,
                textOf(item.platenum) + " " + textOf(item.loadingSimpleAddress) + " → " +
                        textOf(item.unloadingSimpleAddress)
            )
        }
    }

    /**
     * A missing part becomes empty text, so a row with no plate, loading "A" and unloading "B"
     * reads " A →  B" instead of showing "null".
     */
    private fun textOf(value: String?): String {
        return value ?: ""
    }
}
