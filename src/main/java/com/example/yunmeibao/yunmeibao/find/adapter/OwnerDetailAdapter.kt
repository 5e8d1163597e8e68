/*
 * Binds an order row for the owner side: driver number, creation date, reason, driver name with
 * mobile, mines, badges and the action area. The fixed fields are written first, then visibility
 * is reset to defaults, and the status switch turns on the buttons and the status icon for each
 * order state. After the switch, the grab-order badge and the old plate number appear only when
 * their fields carry data.
 */
package com.example.yunmeibao.yunmeibao.find.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.find.moudel.Detail
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class OwnerDetailAdapter : BaseQuickAdapter<Detail, BaseViewHolder>(R.layout.item_owner_vip_adapter),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Detail) {
        holder.setText(R.id.owner_number, item.divernumber)
        holder.setText(R.id.owner_createDate, item.create_date)
        holder.setText(R.id.owner_reason, item.reason)
        // Both badges start gone and are shown again below only when their condition holds, so a
        // recycled holder does not keep a badge from an earlier row.
        holder.setGone(R.id.ll_vipcode,true)
        holder.setGone(R.id.ll_seal,true)
        if (!StringUtils.isEmpty(item.qrcode)){
            holder.setVisible(R.id.ll_vipcode, true)
        }
        // The seal row is shown for exactly two vendor names, compared by exact string equality.
        if (item.vendername == "嘉祥云到") {
            holder.setVisible(R.id.ll_seal, true)

        }
        if (item.vendername == "华能曲阜热电有限公司") {
            holder.setVisible(R.id.ll_seal, true)

        }
        // A value of "0" shows the full mobile number. Any other value masks indices 3 to 6, so
        // 12345678901 becomes 123****8901; this needs at least seven characters.
        if (item.isVip=="0"){
            holder.setText(R.id.driver_ifo, item.drivername + " " + item.mobile)
        }else{
            holder.setText(R.id.driver_ifo, item.drivername + " " + item.mobile.replaceRange(3..6, "****").toString())
        }
        holder.setText(R.id.all_mines, item.mines)
        // The defaults before the switch are: cancel row gone, view_1 visible, view_2 gone. Only
        // statuses "3" and "6" change them.
        holder.getView<LinearLayout>(R.id.ll_quxiao).visibility = View.GONE
        holder.getView<View>(R.id.view_1).visibility = View.VISIBLE
        holder.getView<View>(R.id.view_2).visibility = View.GONE
        //按订单状态切换操作按钮和状态图标
        when (item.status) {
            "2" -> {
                // Statuses "2", "4" and "7" share one layout: ll_checkMine is hidden, ll_button1
                // is shown and the fail_unload icon is used.
                holder.getView<LinearLayout>(R.id.ll_checkMine).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.ll_button1).visibility = View.VISIBLE
                GlideUtils.loadId(context, R.mipmap.fail_unload,
                    holder.getView<ImageView>(R.id.img_status_owner))
            }
            "3" -> {
                // Status "3" shows ll_checkMine with the location entry but not the pound entry.
                // It is the only status that shows the cancel row.
                holder.getView<LinearLayout>(R.id.ll_checkMine).visibility = View.VISIBLE
                holder.getView<LinearLayout>(R.id.ll_button1).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.ll_checkPound).visibility = View.GONE

                holder.getView<LinearLayout>(R.id.ll_checkLocation).visibility = View.VISIBLE
                holder.getView<LinearLayout>(R.id.ll_quxiao).visibility = View.VISIBLE

                GlideUtils.loadId(context, R.mipmap.wait_unload,
                    holder.getView<ImageView>(R.id.img_status_owner))
            }
            "4" -> {
                holder.getView<LinearLayout>(R.id.ll_checkMine).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.ll_button1).visibility = View.VISIBLE
                GlideUtils.loadId(context, R.mipmap.fail_unload,
                    holder.getView<ImageView>(R.id.img_status_owner))
            }
            "5" -> {
                // Status "5" is the reverse of "3" inside ll_checkMine: the pound entry is shown,
                // the location entry is hidden, and there is no cancel row.
                holder.getView<LinearLayout>(R.id.ll_checkMine).visibility = View.VISIBLE
                holder.getView<LinearLayout>(R.id.ll_button1).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.ll_checkLocation).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.ll_checkPound).visibility = View.VISIBLE

                GlideUtils.loadId(context, R.mipmap.finish_loading,
                    holder.getView<ImageView>(R.id.img_status_owner))
            }
            "6" -> {
                // Status "6" hides both action rows and swaps the dividers. view_1 becomes
                // INVISIBLE, so it still takes up space, and view_2 becomes visible.
                holder.getView<LinearLayout>(R.id.ll_checkMine).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.ll_button1).visibility = View.GONE
                holder.getView<View>(R.id.view_1).visibility = View.INVISIBLE
                holder.getView<View>(R.id.view_2).visibility = View.VISIBLE
                GlideUtils.loadId(context, R.mipmap.wait_agree,
                    holder.getView<ImageView>(R.id.img_status_owner))
            }
            "7" -> {
                holder.getView<LinearLayout>(R.id.ll_checkMine).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.ll_button1).visibility = View.VISIBLE
                GlideUtils.loadId(context, R.mipmap.fail_unload,
                    holder.getView<ImageView>(R.id.img_status_owner))
            }
            "8" -> {
                // Status "8" matches "3", except that the cancel row stays gone and the icon is
                // unloading.
                holder.getView<LinearLayout>(R.id.ll_checkMine).visibility = View.VISIBLE
                holder.getView<LinearLayout>(R.id.ll_button1).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.ll_checkPound).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.ll_checkLocation).visibility = View.VISIBLE
                GlideUtils.loadId(context, R.mipmap.unloading,
                    holder.getView<ImageView>(R.id.img_status_owner))
            }
        }
        ///抢单的单子展示
        if (item.supplyNoticeId.isNotEmpty()){
            // The grab-order badge shows for any non-empty supplyNoticeId, and the else branch
            // hides it again for recycled holders.
            holder.getView<ImageView>(R.id.iv_jie_dan).visibility = View.VISIBLE
        }else{
            holder.getView<ImageView>(R.id.iv_jie_dan).visibility = View.GONE
        }
        // The old plate is hidden first and then shown in parentheses, so AB123 displays as
        // (AB123).
        holder.setGone(R.id.platenum_old,true)
        //更换车牌显示
        if (!StringUtils.isEmpty(item.oneVehicleNum)){
            holder.setVisible(R.id.platenum_old,true)
            holder.setText(R.id.platenum_old, "("+item.oneVehicleNum+")")
        }

    }
}
