/*
 * Binds a published source of goods to a list row with a booking button. Contact and remark text
 * come from the shipper fields when type is "1" and from the publisher fields otherwise. The
 * button is then reset to enabled blue and greyed out if the unloading date has passed or status
 * is "3".
 */
package com.example.yunmeibao.yunmeibao.message.adapter

import android.graphics.Color
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.PopSourceData
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class SourceOfGoodAdapter :
    BaseQuickAdapter<PopSourceData, BaseViewHolder>(R.layout.item_sourceofgood),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: PopSourceData) {
        holder.setText(R.id.tv_ordernumber,item.orderNum)

        holder.setText(R.id.tv_goods,item.product)
        holder.setText(R.id.tv_price,item.price)
        holder.setText(R.id.tv_zhuangadress,item.loadingSimpleAddress)
        holder.setText(R.id.tv_xieadress,item.unloadingSimpleAddress)

        holder.setText(R.id.tv_date,"卸货日期：${item.startUnloadingDate}至${item.unloadingDate}")

        holder.setText(R.id.tv_distance,"${item.orderDistance}km")
        holder.setGone(R.id.tv_countdown,true)

        if (!StringUtils.isEmpty(item.type) && item.type == "1"){
            holder.setGone(R.id.tv_countdown,true)
            // Only the shipper's mobile is masked, with indices 3 to 6 becoming four stars. The
            // publisher's mobile in the other branch is shown in full.
            holder.setText(R.id.tv_name,"联系人：${item.shipper}"+"    ${item.shipperMobile.replaceRange(3..6,"****")}")

            if (StringUtils.isEmpty(item.transportationRequire)){
                holder.setText(R.id.tv_remark,"承运要求：--")
            }else{
                holder.setText(R.id.tv_remark,"承运要求：${item.transportationRequire}")
            }
        }else{
            holder.setVisible(R.id.tv_countdown,true)
            holder.setText(R.id.tv_name,"联系人：${item.publisher}"+"    ${item.publisherMobile}")

            if (StringUtils.isEmpty(item.remark)){
                holder.setText(R.id.tv_remark,"备注：--")
            }else{
                holder.setText(R.id.tv_remark,"备注：${item.remark}")
            }
        }



        // Reset on every bind, because the disabled grey state from an earlier record would
        // otherwise stay on the recycled button.
        holder.getView<QMUIRoundButton>(R.id.btn_yingyue).isEnabled = true

        holder.getView<QMUIRoundButton>(R.id.btn_yingyue).setBackgroundColor(Color.parseColor("#0C8EFF"))

        try {
            val pattern = "yyyy-MM-dd"
            val formatter = DateTimeFormatter.ofPattern(pattern)
            val currentDate = LocalDate.now()
            // unloadingDate must be yyyy-MM-dd. A parse failure is caught and printed, which
            // leaves the button enabled unless status "3" disables it below.
            val date =  LocalDate.parse(item.unloadingDate,formatter)

            // Only a date strictly before today disables the button: an unloading date equal to
            // today stays bookable, and yesterday's does not.
            if (date.isBefore(currentDate)){
                holder.getView<QMUIRoundButton>(R.id.btn_yingyue).isEnabled = false

                holder.getView<QMUIRoundButton>(R.id.btn_yingyue).setBackgroundColor(Color.parseColor("#D3D3D3"))

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Checked after the date, so status "3" disables the button even when the date is in the
        // future or cannot be parsed.
        if (item.status == "3"){
            holder.getView<QMUIRoundButton>(R.id.btn_yingyue).isEnabled = false

            holder.getView<QMUIRoundButton>(R.id.btn_yingyue).setBackgroundColor(Color.parseColor("#D3D3D3"))

        }





    }
}
