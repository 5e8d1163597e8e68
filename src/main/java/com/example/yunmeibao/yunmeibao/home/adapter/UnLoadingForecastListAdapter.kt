/*
 * Binds unloading forecast entries: text fields are set first, then the item status chooses the
 * status icon and which action views appear.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.Content
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class UnLoadingForecastListAdapter() :
    BaseQuickAdapter<Content, BaseViewHolder>(R.layout.item_unloading_forecast_list),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Content) {
        // Prefixing with an empty string turns each value into text, so a null field shows as
        // null; for example totalVehicle 3 becomes 3辆.
        holder.setText(R.id.item_company, "" + item.vendername)
        holder.setText(R.id.item_time, "" + item.createDate)
        holder.setText(R.id.item_car_num, "" + item.totalVehicle + "辆")
        holder.setText(R.id.item_unloading_time, "" + item.appointmentdate)
        holder.setText(R.id.item_kuangmingz, "" + item.mineralname)
        // Both action views are hidden on every bind, so a holder reused from a status 2 row does
        // not keep them visible.
        holder.setGone(R.id.check_yundan, true)
        holder.setGone(R.id.bt_zhuangche, true)
        // Only status 2 shows the waybill view, and the loading button also needs isZhuangche
        // equal to 1; statuses 5 and 1 set only their own icon.
        when (item.status) {
            "2" -> {
                GlideUtils.loadId(context, R.mipmap.icon_agree, holder.getView<ImageView>(R.id.item_image), R.mipmap.icon_empty)
                holder.setGone(R.id.fuhao,true)
                holder.setVisible(R.id.check_yundan, true)
                if (item.isZhuangche=="1"){
                    holder.setVisible(R.id.bt_zhuangche, true)
                }

            }
            "5" -> {
                GlideUtils.loadId(context, R.mipmap.icon_refuse, holder.getView<ImageView>(R.id.item_image), R.mipmap.icon_empty)
            }
            "1" -> {
                GlideUtils.loadId(context, R.mipmap.icon_to_sure, holder.getView<ImageView>(R.id.item_image), R.mipmap.icon_empty)
            }
        }

    }


}
