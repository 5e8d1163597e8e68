/*
 * Renders upload records in mode "1" or "2", fixed by the constructor string. The mode sets the
 * date label and the product line (net tons or product name), and in mode "1" it also decides
 * whether the btn_agree layout appears. Every row then fills the shared fields with the mobile
 * number masked. Status "9" or "6" shows the wait_agree icon plus the xiantiao, ll_agree and
 * ll_refuse views, while other statuses clear the icon and hide those views. Tapping btn_agree
 * routes to "/UI/AppointAgreePoundActivity" with the mode and the item.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.ShipperUpload
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import java.io.Serializable
import kotlin.ranges.IntRange

class CommonFragmentAdapter (value:String):BaseQuickAdapter<ShipperUpload, BaseViewHolder>(R.layout.item_shipper_upload), LoadMoreModule{
    private var type: String = value

    override fun convert(holder: BaseViewHolder, item: ShipperUpload) {
        // Hidden at the start of each bind, so it can appear only in mode "1" with status "6";
        // mode "2" always leaves it hidden.
        holder.getView<LinearLayout>(R.id.btn_agree).setVisibility(View.GONE)
        when (type) {
            "1" -> {
                holder.setText(R.id.upload_time,"卸货日期: ")
                holder.setText(R.id.tv_product,"净重吨数:" + item.tons + "吨")
                if (item.status == "6") {
                    holder.getView<LinearLayout>(R.id.btn_agree).setVisibility(View.VISIBLE)
                } else {
                    holder.getView<LinearLayout>(R.id.btn_agree).setVisibility(View.GONE)
                }
            }

            "2" -> {
                holder.setText(R.id.upload_time,"装货日期: ")
                holder.setText(R.id.tv_product,"货品:" + item.appointmentproduct)
                // Only mode "2" hides ll_mine; mode "1" leaves its visibility untouched.
                holder.getView<LinearLayout>(R.id.ll_mine).setVisibility(View.GONE)
            }
        }
        holder.getView<LinearLayout>(R.id.btn_agree).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/UI/AppointAgreePoundActivity")
                        .withString("type", type).withSerializable("data", item as Serializable).navigation()
            }
        })
        holder.setText(R.id.upload_plantnumber, item.divernumber)
        holder.setText(R.id.createDate, item.createDate)
        holder.setText(R.id.appointmentdate, item.appointmentdate)
        // digits 4 to 7 of the phone number are masked
        holder.setText(R.id.upload_driver, item.drivername + "  " + item.mobile.replaceRange(IntRange(3, 6), "****"))
        holder.setText(R.id.upload_product, item.mines)
        when (item.status) {
            "9", "6" -> {
                GlideUtils.loadId(context, R.mipmap.wait_agree, holder.getView(R.id.iv_upload_status))
                holder.setVisible(R.id.xiantiao,true)
                holder.setVisible(R.id.ll_agree,true)
                holder.setVisible(R.id.ll_refuse,true)
            }
            else -> {
                // Clearing the icon and hiding the three views for other statuses keeps a reused
                // holder from showing the waiting state of an earlier row.
                holder.setImageDrawable(R.id.iv_upload_status, null)
                holder.setGone(R.id.xiantiao,true)
                holder.setGone(R.id.ll_agree,true)
                holder.setGone(R.id.ll_refuse,true)
            }
        }
    }
}
