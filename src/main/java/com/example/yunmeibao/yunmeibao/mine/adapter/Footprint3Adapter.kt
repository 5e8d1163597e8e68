/*
 * Lists each FootprintListData as a row of its name and its firstCityDate followed by the fixed "
 * 点亮" suffix; nothing is parsed or reformatted.
 */
package com.example.yunmeibao.yunmeibao.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.moudel.FootprintListData

class Footprint3Adapter : BaseQuickAdapter<FootprintListData, BaseViewHolder>(R.layout.item_footprint3), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: FootprintListData) {
        holder.setText(R.id.tv_city,item.name)
        holder.setText(R.id.tv_time,item.firstCityDate+"  点亮")
    }
}
