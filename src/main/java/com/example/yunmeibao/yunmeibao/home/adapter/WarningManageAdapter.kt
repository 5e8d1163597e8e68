/*
 * Binds warning records and decides per row which buttons show, using two values read from MMKV: a
 * comma-joined list of approving vendor ids and the stored menuRole. All optional sections are
 * hidden first and then shown only when their condition holds.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.WarningListData
import com.tencent.mmkv.MMKV

class WarningManageAdapter : BaseQuickAdapter<WarningListData, BaseViewHolder>(R.layout.item_warningmanage),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: WarningListData) {
        holder.setText(R.id.item_platenum, item.platenum)
        holder.setText(R.id.item_createDate, item.createDate)
        holder.setText(R.id.item_mines, item.mines)
        holder.setText(R.id.item_appointmentdate, item.appointmentdate)
        holder.setText(R.id.item_commandmsg, item.commandmsg)
        // Hiding every section first resets holders reused from rows where sections were shown.
        holder.setGone(R.id.layout_warning, true)
        holder.setGone(R.id.layout_btn, true)
        holder.setGone(R.id.btn_up, true)
        holder.setGone(R.id.btn_shenhe, true)
        val list =MMKV.defaultMMKV().getString("approvevenderlist", "")!!

        // The stored string holds the approving vendor ids joined by commas; the id must match one
        // of them exactly.
        if (list.split(",").contains(item.venderid)) {
            // Infix or binds tighter than &&, so this reads: the message is one of the three
            // listed and the status is empty or 0.
            if ((item.commandmsg == "停车超时" || item.commandmsg == "路线偏离" || item.commandmsg == "北斗定位异常")&&StringUtils.isEmpty(item.status) or (item.status=="0")){
                holder.setVisible(R.id.layout_btn, true)
                holder.setVisible(R.id.btn_up, true)
            }
        }
        // This check runs regardless of the vendor list; a status 1 row shows the review button
        // when menuRole equals 3.
        if (item.status=="1"){
            var role=MMKV.defaultMMKV().getString("menuRole", "")
            if (role=="3"){
                holder.setVisible(R.id.layout_btn, true)
                holder.setVisible(R.id.btn_shenhe, true)
            }
        }

        if (!StringUtils.isEmpty(item.resaon)) {
            holder.setVisible(R.id.layout_warning, true)
            holder.setText(R.id.item_reason, item.resaon)
        }



    }


}
