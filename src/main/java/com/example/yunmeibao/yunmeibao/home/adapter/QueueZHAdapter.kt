/*
 * Binds one QueueZHData record to an item_queue_zh row, using the same layout ids and queue-area
 * badge as the other queue adapter. It differs in two ways: the loading date is cut to its first
 * ten characters, and the company name fills the mine slot.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.QueueZHData

class QueueZHAdapter :
    BaseQuickAdapter<QueueZHData, BaseViewHolder>(
        R.layout.item_queue_zh
    ), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: QueueZHData) {
        holder.setText(R.id.tv_plant_num, item.divernumber)
        holder.setText(R.id.tv_create_date, item.createDate)
        holder.setText(R.id.tv_phone, item.appointmentproduct)
        // Keeps the first ten characters, so a value shaped like yyyy-MM-dd HH:mm:ss shows as
        // yyyy-MM-dd; a null loadingDate throws NullPointerException, and a shorter string throws
        // StringIndexOutOfBoundsException.
        val substring = item.loadingDate!!.substring(0, 10)
        holder.setText(R.id.tv_id, substring)
        holder.setText(R.id.item_type, item.vendername)
        holder.setText(R.id.item_ming, item.companyName)
        if (item.incoming) {
            holder.setText(R.id.tvPlcIn, "排队区内")
            holder.setTextColor(R.id.tvPlcIn,context.resources.getColor(R.color.colorPrimaryDark))
        } else  {
            holder.setText(R.id.tvPlcIn, "排队区外")
            holder.setTextColor(R.id.tvPlcIn,context.resources.getColor(R.color.red))
        }
    }
}
