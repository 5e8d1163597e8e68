/*
 * Binds one Queueinfo record to an item_queue_info row in a load-more list. Plate, load, driver,
 * mines and remarks are always written. The status string then decides which of five optional time
 * rows are shown and which status image is loaded. All optional rows are hidden first, so each
 * status only has to reveal its own rows.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.Queueinfo
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class QueueinfoAdapter: BaseQuickAdapter<Queueinfo, BaseViewHolder>(
    R.layout.item_queue_info
), LoadMoreModule {


   override fun convert(holder: BaseViewHolder, item: Queueinfo) {
      // Every optional row is reset to gone before the status switch; without this, a recycled row
      // would keep rows shown for a previous item's status.
      holder.setGone(R.id.ll_create_date,true)
      holder.setGone(R.id.ll_intotime,true)
      holder.setGone(R.id.ll_arrivetime,true)
      holder.setGone(R.id.ll_update_date,true)
      holder.setGone(R.id.ll_update_date1,true)
      holder.setText(R.id.tv_plant_num,item.platenum)
      // Shows sulfur and nums run together with no separator.
      holder.setText(R.id.sulfur,item.sulfur+item.nums)
      // Only the exact value "0" shows the full mobile; any other value masks it.
      if(item.isVip.equals("0")){
         holder.setText(R.id.driver_ifo,item.name+" "+item.mobile)
      }else{
         // replaceRange(3..6) swaps indices 3 to 6, four characters, for four asterisks, so
         // abcdefghijk becomes abc****hijk; a null mobile throws, and one shorter than seven
         // characters throws IndexOutOfBoundsException.
         val mobile = item.mobile!!.replaceRange(3..6, "****")
         holder.setText(R.id.driver_ifo,item.name+" "+mobile)
      }

      holder.setText(R.id.mines,item.mines)
      holder.setText(R.id.remarks,item.remarks)
      // Rows build up with progress: 0 shows the create date, 1 adds the entry time, 2 adds the
      // arrival time, and 8 adds update_date as well; 5 and 6 show the create date with
      // update_date1. Any other status leaves all optional rows hidden and loads no status image.
      when(item.status){
         "0" -> {

            //已预约
            holder.setVisible(R.id.ll_create_date,true)
            holder.setText(R.id.create_date,item.create_date)
            GlideUtils.loadId(context,R.mipmap.status_queue_0,holder.getView(R.id.img_status_queue))
         }
         "1" -> {
            //已入厂
            holder.setVisible(R.id.ll_create_date,true)
            holder.setText(R.id.create_date,item.create_date)
            holder.setVisible(R.id.ll_intotime,true)
            holder.setText(R.id.intotime,item.intotime)
            GlideUtils.loadId(context,R.mipmap.status_queue_1,holder.getView(R.id.img_status_queue))
         }
         "2" -> {
            //已排队
            holder.setVisible(R.id.ll_create_date,true)
            holder.setText(R.id.create_date,item.create_date)
            holder.setVisible(R.id.ll_intotime,true)
            holder.setText(R.id.intotime,item.intotime)
            holder.setVisible(R.id.ll_arrivetime,true)
            holder.setText(R.id.arrivetime,item.arrivetime)
            GlideUtils.loadId(context,R.mipmap.status_queue_2,holder.getView(R.id.img_status_queue))

         }
         "5" -> {
            //主动删除
            holder.setVisible(R.id.ll_create_date,true)
            holder.setText(R.id.create_date,item.create_date)
            holder.setVisible(R.id.ll_update_date1,true)
            holder.setText(R.id.update_date1,item.update_date)
            GlideUtils.loadId(context,R.mipmap.status_queue_5,holder.getView(R.id.img_status_queue))
         }
         "6" -> {
            //超期删除
            holder.setVisible(R.id.ll_create_date,true)
            holder.setText(R.id.create_date,item.create_date)
            holder.setVisible(R.id.ll_update_date1,true)
            holder.setText(R.id.update_date1,item.update_date)
            GlideUtils.loadId(context,R.mipmap.status_queue_6,holder.getView(R.id.img_status_queue))
         }
         "8" -> {
            holder.setVisible(R.id.ll_create_date,true)
            holder.setText(R.id.create_date,item.create_date)
            holder.setVisible(R.id.ll_intotime,true)
            holder.setText(R.id.intotime,item.intotime)
            holder.setVisible(R.id.ll_arrivetime,true)
            holder.setText(R.id.arrivetime,item.arrivetime)
            holder.setVisible(R.id.ll_update_date,true)
            holder.setText(R.id.update_date,item.update_date)
            GlideUtils.loadId(context,R.mipmap.status_queue_8,holder.getView(R.id.img_status_queue))
         }
      }

   }

}
