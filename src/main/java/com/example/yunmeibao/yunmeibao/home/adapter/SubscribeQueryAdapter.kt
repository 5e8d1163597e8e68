/*
 * Fills one row per Subscribe record: the train number gets a fixed prefix, and every other field
 * is passed through TextsUtils.formatString1 before it is set on its TextView. The estimated time
 * is first handed to TimeUtil.formatTime together with two date patterns.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.basecode.weight.TimeUtil
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.Subscribe
import com.example.yunmeibao.yunmeibao.utils.TextsUtils

class SubscribeQueryAdapter() : BaseQuickAdapter<Subscribe, BaseViewHolder>(R.layout.item_subscribe_query),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Subscribe) {

        // The string template writes a null trainNum as the text null after the prefix.
        holder.getView<TextView>(R.id.tv_trailerNum).text = "\u8f66\u53f7\uFF1A${item.trainNum}"
        holder.getView<TextView>(R.id.tv_trailerType).text =TextsUtils.formatString1( item.trainType)
        holder.getView<TextView>(R.id.tv_type).text =TextsUtils.formatString1( item.category)
        holder.getView<TextView>(R.id.tv_createDate).text =TextsUtils.formatString1( item.createDate)
        holder.getView<TextView>(R.id.tv_person).text =TextsUtils.formatString1( item.deliveryPerson)
        holder.getView<TextView>(R.id.tv_shouhuoren).text =TextsUtils.formatString1( item.consignee)
        // TimeUtil.formatTime gets the raw value, one pattern with literal characters between its
        // fields, and the pattern yyyy-MM-dd HH:mm:ss; its result then goes through formatString1
        // like the other fields.
        holder.getView<TextView>(R.id.tv_expectedTime).text =TextsUtils.formatString1( TimeUtil.formatTime(item.estimatedTime, "yyyy\u5e74M\u6708d\u65e5H\u65f6m\u5206","yyyy-MM-dd HH:mm:ss"))
        holder.getView<TextView>(R.id.tv_updateDate).text =TextsUtils.formatString1( item.updateDate)

        holder.getView<TextView>(R.id.tv_currentLocation).text =TextsUtils.formatString1( item.currentLocation)
    }

}
