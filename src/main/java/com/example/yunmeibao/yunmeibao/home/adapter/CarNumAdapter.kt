/*
 * Binds each appointment car to a row showing a one-based number, the divernumber text and the
 * mobile, and greys out the whole row when canAppoint is "0".
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCar

class CarNumAdapter : BaseQuickAdapter<AppointmentCar, BaseViewHolder>(R.layout.item_car_num) {
    override fun convert(holder: BaseViewHolder, item: AppointmentCar) {
        // Recycling is switched off for each holder so the grey text and 0.3 alpha set for "0"
        // never carry over to a row for another car, since no branch resets them.
        holder.setIsRecyclable(false)
        // Adapter positions start at zero, so the first row shows "1".
        holder.setText(R.id.tv_num, (holder.getAdapterPosition() + 1).toString())
        holder.setText(R.id.tv_plat_num, item.divernumber)
        holder.setText(R.id.tv_driver_num, item.mobile)
        // An empty or null canAppoint keeps the default styling.
        if (StringUtils.isEmpty(item.canAppoint)) return
        when (item.canAppoint) {
            // cars that cannot be booked are greyed out
            "0" -> {
                holder.getView<TextView>(R.id.tv_num).setTextColor(Color.parseColor("#666666"))
                holder.getView<TextView>(R.id.tv_plat_num).setTextColor(Color.parseColor("#666666"))
                holder.getView<TextView>(R.id.tv_driver_num).setTextColor(Color.parseColor("#666666"))
                holder.getView<ImageView>(R.id.iv_img).setAlpha(0.3f)
            }
            "1" -> {
            }
        }
    }
}
