/*
 * Lists seal strings with a 1-based row number, colouring those found in the markseal list given
 * to the constructor.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R

class TextssealAdapter(private var markseal : ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_sealtexts),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setIsRecyclable(false)
        // adapterPosition is zero-based, so the first row shows 1 and the fifth shows 5.
        holder.setText(R.id.tv_id,""+(holder.adapterPosition+1))
        holder.setText(R.id.tv_seal,item)
        // contains compares with equals, so only exact string matches get the blue colour.
        if (markseal.contains(item)){
            holder.setTextColor(R.id.tv_seal,context.resources.getColor(R.color.blue_bg))
        }
    }
}
