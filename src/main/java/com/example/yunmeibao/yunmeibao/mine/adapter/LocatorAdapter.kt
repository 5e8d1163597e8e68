/*
 * Binds LocatorListData into device rows showing devicename, expireTime, customerno, imsi and
 * vendername, then applies a status look chosen by status. Status "0" swaps in the false icons,
 * replaces the time text and turns both labels red. Any other value, including an empty one, gets
 * the true icons and the normal label.
 */
package com.example.yunmeibao.yunmeibao.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.moudel.LocatorListData

class LocatorAdapter : BaseQuickAdapter<LocatorListData, BaseViewHolder>(R.layout.item_locator), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: LocatorListData) {
        holder.setText(R.id.car_number,item.devicename)
        holder.setText(R.id.tv_time,item.expireTime)
        holder.setText(R.id.tv_imei,item.customerno)
        holder.setText(R.id.tv_imsi,item.imsi)
        holder.setText(R.id.tv_wallet,item.vendername)
        // This branch overwrites the tv_time text set above, so expireTime has to be bound first
        // for the override to win.
        if(item.status=="0"){
            holder.setImageResource(R.id.img_status,R.mipmap.dingweiqi_false)
            holder.setImageResource(R.id.car_pic,R.mipmap.dingweiqi_false_car)
            holder.setText(R.id.tv_devices_status,"设备异常")
            holder.setText(R.id.tv_time,"已过期")
            holder.setTextColor(R.id.tv_devices_status,context.resources.getColor(R.color.red))
            holder.setTextColor(R.id.tv_time,context.resources.getColor(R.color.red))
        }else{
            holder.setImageResource(R.id.img_status,R.mipmap.dingweiqi_true)
            holder.setImageResource(R.id.car_pic,R.mipmap.dingweiqi_true_car)
            holder.setText(R.id.tv_devices_status,"设备正常")
        }
    }
}
