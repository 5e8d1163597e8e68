/*
 * Binds TransportData rows the same way as TransportAdapter but inflates item_transport_new; the
 * convert body matches TransportAdapter line for line.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.TransportData

class TransportNewAdapter : BaseQuickAdapter<TransportData, BaseViewHolder>(R.layout.item_transport_new),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: TransportData) {
        holder.setText(R.id.tv_type, item.venderName)
        holder.setText(R.id.tv_date, item.createDate)
        holder.setText(R.id.tv_kuangmingz, item.goodsName)
        // startDate and endDate are joined with 至 and no spaces; a null part appears as the text
        // null.
        holder.setText(R.id.tv_addressz, item.startDate + "至" + item.endDate)
        holder.setText(R.id.tv_companyname, item.companyName)

        if (StringUtils.isEmpty(item.commisionVenderName)) {
            holder.setText(R.id.tv_jiaozhuan, "--")
        } else {
            holder.setText(R.id.tv_jiaozhuan, item.commisionVenderName)
        }
        // An empty or null unloading address is replaced with --, so the slot is not left blank.
        if (StringUtils.isEmpty(item.unloadingAddress)) {
            holder.setText(R.id.tv_library, "--")
        } else {
            holder.setText(R.id.tv_library, item.unloadingAddress)
        }
    }


}
