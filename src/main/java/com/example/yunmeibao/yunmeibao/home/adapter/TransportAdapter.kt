/*
 * Binds each TransportData to a transport row: vendor, date, goods name, company and the start and
 * end joined by 至 are copied as they are. The commission vendor and unloading address fall back to
 * -- when StringUtils.isEmpty reports null or empty.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.TransportData

class TransportAdapter : BaseQuickAdapter<TransportData, BaseViewHolder>(R.layout.item_transport),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: TransportData) {
        holder.setText(R.id.tv_type, item.venderName)
        holder.setText(R.id.tv_date, item.createDate)
        holder.setText(R.id.tv_kuangmingz, item.goodsName)
        holder.setText(R.id.tv_addressz, item.startDate + "至" + item.endDate)
        holder.setText(R.id.tv_companyname, item.companyName)

        // Example: a commisionVenderName of null or an empty string shows --; any other value,
        // even one made only of spaces, is shown as is.
        if (StringUtils.isEmpty(item.commisionVenderName)) {
            holder.setText(R.id.tv_jiaozhuan, "--")
        } else {
            holder.setText(R.id.tv_jiaozhuan, item.commisionVenderName)
        }
        if (StringUtils.isEmpty(item.unloadingAddress)) {
            holder.setText(R.id.tv_library, "--")
        } else {
            holder.setText(R.id.tv_library, item.unloadingAddress)
        }
    }


}
