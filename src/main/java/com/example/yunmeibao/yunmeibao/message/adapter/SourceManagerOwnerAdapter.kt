/*
 * Binds a source-management record to a row in the owner layout. Text fields are filled first. A
 * when on status only picks the state icon, and status "2" alone also shows the track button. A
 * closing type check decides whether the countdown view shows beside the order number.
 */
package com.example.yunmeibao.yunmeibao.message.adapter

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.message.moudel.SourceManagerData

class SourceManagerOwnerAdapter :
    BaseQuickAdapter<SourceManagerData, BaseViewHolder>(R.layout.item_sourcemanagerowner),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: SourceManagerData) {
        holder.setGone(R.id.btn_alltrack,true)
        holder.setText(R.id.tv_platenum,item.platenum)
        holder.setText(R.id.tv_date,item.createDate)
        holder.setText(R.id.tv_zhuangadress,item.loadingSimpleAddress)
        holder.setText(R.id.tv_xieadress,item.unloadingSimpleAddress)

        holder.setText(R.id.tv_name,"联系人："+item.driverName)

        // replaceRange(3..6) replaces indices 3 through 6 inclusive, four characters, with four
        // stars, so "12345678901" becomes "123****8901". driverMobile needs at least 7 characters.
        holder.setText(R.id.tv_phonenum,item.driverMobile.replaceRange(3..6,"****"))

        holder.setText(R.id.tv_ordernumber,"订单编号："+item.orderNum)
        // Hidden again here so that only the status "2" branch shows it on this binding.
        holder.setGone(R.id.btn_alltrack,true)

        when(item.status){
            "0" -> {
                holder.setImageResource(R.id.iv_state,R.mipmap.source_manager_dsh)
            }
            "1" -> {
                holder.setImageResource(R.id.iv_state,R.mipmap.source_manager_dyy)
            }
            "2" -> {
                holder.setImageResource(R.id.iv_state,R.mipmap.source_manager_ysz)
                holder.setVisible(R.id.btn_alltrack,true)
            }
            "3" -> {
                holder.setImageResource(R.id.iv_state,R.mipmap.source_manager_djs)

            }
            "4" -> {
                holder.setImageResource(R.id.iv_state,R.mipmap.source_manager_djs)

            }
            "5" -> {
                holder.setImageResource(R.id.iv_state,R.mipmap.source_manager_ywc)

            }
            "6" -> {
                holder.setImageResource(R.id.iv_state,R.mipmap.source_manager_ysb)

            }
            "7" -> {
                holder.setImageResource(R.id.iv_state,R.mipmap.source_manager_djs)

            }
        }

        // Both views are hidden before the type check so a recycled row starts from the same
        // state. tv_ordernumber is shown again on both branches, and tv_countdown only when type
        // is "1".
        holder.setGone(R.id.tv_ordernumber,true)

        holder.setGone(R.id.tv_countdown,true)
        if (!StringUtils.isEmpty(item.type) && item.type == "1"){
            // Name and masked mobile are set again with the same values as above.
            holder.setText(R.id.tv_name,"联系人："+item.driverName)
            holder.setText(R.id.tv_phonenum,item.driverMobile.replaceRange(3..6,"****"))

            holder.setVisible(R.id.tv_countdown,true)

            holder.setVisible(R.id.tv_ordernumber,true)

        }else{

            holder.setVisible(R.id.tv_ordernumber,true)
        }

    }
}
