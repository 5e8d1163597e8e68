/*
 * Binds each task row from MissionData: an image by resource id through GlideUtils.loadId, four
 * text fields, and a status button whose label and colors depend on bt. Unlike the other adapters
 * here, it has no load-more support.
 */
package com.example.yunmeibao.yunmeibao.find.adapter

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.MissionData
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class MissionAdapter :
    BaseQuickAdapter<MissionData, BaseViewHolder>(R.layout.item_mission) {
    override fun convert(holder: BaseViewHolder, item: MissionData) {
        // Holders of this adapter are excluded from recycling, so each row keeps its own views.
        // The status branch still sets the label, the text color and the background in both cases.
        holder.setIsRecyclable(false)

        GlideUtils.loadId(context,item.img_id,holder.getView<ImageView>(R.id.iv_mission),R.mipmap.icon_empty)
        holder.setText(R.id.tv_item_title, item.tv1)
        holder.setText(R.id.tv_item_describe, item.tv2)
        holder.setText(R.id.tv_item_coinnm, item.tv3)
        holder.setText(R.id.tv_item_scorenum, item.tv4)
        // Only "0" gives the "做任务" style; any other value, null included, gets the "已完成" style.
        when(item.bt){
            "0" ->{
                holder.setText(R.id.tv_item_status, "做任务")
                holder.setTextColor(R.id.tv_item_status,Color.parseColor("#FFFFFF"))
                holder.setBackgroundColor(R.id.tv_item_status,Color.parseColor("#0C8EFF"))
            }
            else ->{
                holder.setText(R.id.tv_item_status, "已完成")
                holder.setTextColor(R.id.tv_item_status,Color.parseColor("#0C8EFF"))
                holder.setBackgroundColor(R.id.tv_item_status,Color.parseColor("#E8F4FF"))
            }
        }

    }
}
