package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R

/**
 * Goods names to pick from (选择货品); the screen returns the tapped name as "goodsname".
 */
class ChooseGoodsAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_choose_goods) {

    override fun convert(holder: BaseViewHolder, item: String) {
        // Each item is the goods name itself, shown as is.
        holder.setText(R.id.tv_name, item)
    }
}
