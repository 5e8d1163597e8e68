/*
 * Binds one QueueinfoZhuang record to an item_queue_info_zhuang row. Plate, type plus count,
 * driver name with mobile, and create date are set as text, and queuestatus picks a status image.
 * Unlike the Queueinfo adapter, there are no optional rows to hide or show.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.QueueinfoZhuang
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class QueueinfoZhuangAdapter: BaseQuickAdapter<QueueinfoZhuang, BaseViewHolder>(
    R.layout.item_queue_info_zhuang
), LoadMoreModule {

   override fun convert(holder: BaseViewHolder, item: QueueinfoZhuang) {

      holder.setText(R.id.tv_plant_num,item.platenum)
      holder.setText(R.id.sulfur,item.type+item.nums)
      // The mobile is shown in full here, with no masking.
      holder.setText(R.id.driver_ifo,item.drivername+" "+item.mobile)
      holder.setText(R.id.create_date,item.create_date)
      // Status codes map to images whose names differ from them: 3 loads status_queue_8, 4 loads
      // status_queue_5 and 5 loads status_queue_6; any other value loads no image.
      when(item.queuestatus){
         "0" -> {

            GlideUtils.loadId(context,R.mipmap.status_queue_0,holder.getView(R.id.img_status_queue))
         }
         "1" -> {
            //已入厂

            GlideUtils.loadId(context,R.mipmap.status_queue_1,holder.getView(R.id.img_status_queue))
         }
         "2" -> {
            //已排队

            GlideUtils.loadId(context,R.mipmap.status_queue_2,holder.getView(R.id.img_status_queue))

         }
         "3" -> {

            GlideUtils.loadId(context,R.mipmap.status_queue_8,holder.getView(R.id.img_status_queue))
         }
         "4" -> {

            GlideUtils.loadId(context,R.mipmap.status_queue_5,holder.getView(R.id.img_status_queue))
         }
         "5" -> {

            GlideUtils.loadId(context,R.mipmap.status_queue_6,holder.getView(R.id.img_status_queue))
         }
      }

   }

}
