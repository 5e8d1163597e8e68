/*
 * Shows one trip per FootprintListData: mileage and date on one line, then mine and venderName in
 * their own views.
 */
package com.example.yunmeibao.yunmeibao.mine.adapter

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.moudel.FootprintListData
import com.mtjsoft.www.kotlinmvputils.utils.TurnsUtils

class Footprint4Adapter : BaseQuickAdapter<FootprintListData, BaseViewHolder>(R.layout.item_footprint4), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: FootprintListData) {
        if(StringUtils.isEmpty(item.distance))holder.setText(R.id.tv_licheng,"里程 -- km  I   "+item.date)
        else holder.setText(R.id.tv_licheng,"里程 "+TurnsUtils.keepTwoDecimalPlaces(item.distance.toDouble()/1000)+" km  I   "+item.date)
        holder.setText(R.id.tv_zhuang,item.mine)
        holder.setText(R.id.tv_xie,item.venderName)
    }
}
