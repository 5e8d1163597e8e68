/*
 * Binds one QueueData record to an item_queue_xh row in a load-more list. Six text fields are
 * copied straight from the record, then the incoming flag picks the queue-area label and its
 * colour.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.QueueData

class QueueXHAdapter :
    BaseQuickAdapter<QueueData, BaseViewHolder>(
        R.layout.item_queue_xh
    ), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: QueueData) {
        holder.setText(R.id.tv_plant_num, item.divernumber)
        holder.setText(R.id.tv_create_date, item.createDate)
        holder.setText(R.id.tv_phone, item.appointmentProduct)
        holder.setText(R.id.tv_id, item.appointmentDate)
        holder.setText(R.id.item_type, item.venderName)
        holder.setText(R.id.item_ming, item.mines)
        // Both branches set the text and the colour, so a recycled row never keeps the previous
        // item's label or colour.
        if (item.incoming) {
            holder.setText(R.id.tvPlcIn, "排队区内")
            holder.setTextColor(R.id.tvPlcIn,context.resources.getColor(R.color.colorPrimaryDark))
        } else  {
            holder.setText(R.id.tvPlcIn, "排队区外")
            holder.setTextColor(R.id.tvPlcIn,context.resources.getColor(R.color.red))
        }
    }

}
