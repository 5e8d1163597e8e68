/*
 * Binds a source-management record to a list row. convert first fills the text fields and hides
 * every optional part. A when on status then picks the state icon and shows the parts that status
 * needs, and a final type check of "1" overrides that result. Because rows are recycled, this
 * reset-then-show order keeps one record's buttons and remarks out of the next row.
 */
package com.example.yunmeibao.yunmeibao.message.adapter

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.message.moudel.SourceManagerData
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

class SourceManagerAdapter :
    BaseQuickAdapter<SourceManagerData, BaseViewHolder>(R.layout.item_sourcemanager),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: SourceManagerData) {
        holder.setText(R.id.tv_ydid,item.ydNum)
        holder.setText(R.id.tv_date,item.createDate)
        holder.setText(R.id.tv_zhuangadress,item.loadingSimpleAddress)
        holder.setText(R.id.tv_xieadress,item.unloadingSimpleAddress)
        holder.setText(R.id.tv_platenum,item.platenum)
        holder.setText(R.id.tv_price,"${item.price}元/吨")
        holder.setText(R.id.tv_unloadData,"卸货日期："+item.unloadingDate)
        holder.setText(R.id.tv_name,"联系人："+item.publisher)
        holder.setText(R.id.tv_jinzhong,"净重："+item.tons+"吨")
        holder.setText(R.id.tv_totalprice,"${item.applyCost}元")
        // setGone with false makes the total price visible again, since statuses "2" and "3" hide
        // it on an earlier binding of the same holder.
        holder.setGone(R.id.tv_totalprice,false)
        holder.setGone(R.id.ll_namephone,true)

        holder.setGone(R.id.ll_jinzhong,true)
        holder.setGone(R.id.tv_remark,true)
        holder.setGone(R.id.btn_yingyue,true)
        holder.setGone(R.id.btn_ybd_xcx,true)

        // Statuses "3", "4" and "7" share one icon; "4" and "7" differ from "3" only by showing
        // item.remarks. Values outside "0" to "7" keep the icon from the holder's last binding and
        // the visibility reset above.
        when(item.status){
            "0" -> {
                holder.setImageResource(R.id.iv_state,R.mipmap.source_manager_dsh)
                holder.setVisible(R.id.ll_namephone,true)
            }
            "1" -> {
                holder.setImageResource(R.id.iv_state,R.mipmap.source_manager_dyy)
                holder.setVisible(R.id.ll_namephone,true)

                //判断时间是否过期
                val pattern = "yyyy-MM-dd HH:mm:ss"

                val formatter = DateTimeFormatter.ofPattern(pattern)

                // createDate must match the pattern exactly, and the offer runs for 24 hours from
                // it.
                val itemDate = LocalDateTime.parse(item.createDate,formatter)

                val endDate = itemDate.plusHours(24)

                val nowDate = LocalDateTime.now()

                // At or past the end time no countdown is shown, and the remark stays hidden from
                // the reset above.
                if (endDate.isBefore(nowDate) || endDate == nowDate){

                }else{
                    // MINUTES.between counts whole minutes and drops the remainder. Created
                    // 23h40m30s ago, 19m30s are left, so i3 = 19 and the remark reads
                    // "19分钟后失效，请预约"; with 40 minutes left nothing is shown.
                    val i3 = ChronoUnit.MINUTES.between(nowDate,endDate).toInt()

                    if (i3 < 30){
                        holder.setVisible(R.id.tv_remark,true)
                        holder.setText(R.id.tv_remark,"${i3}分钟后失效，请预约")
                    }

                }

                holder.setVisible(R.id.btn_yingyue,true)
                holder.setText(R.id.btn_yingyue,"快速预约")

                holder.setVisible(R.id.btn_ybd_xcx,true)
                holder.setText(R.id.btn_ybd_xcx,"小程序抢单")
            }
            "2" -> {
                holder.setImageResource(R.id.iv_state,R.mipmap.source_manager_ysz)
                holder.setVisible(R.id.ll_jinzhong,true)

                // tv_totalprice is gone here; it is shown again at the top of convert for other
                // statuses.
                holder.setGone(R.id.tv_totalprice,true)

                holder.setVisible(R.id.btn_ybd_xcx,true)
                holder.setText(R.id.btn_ybd_xcx,"小程序起运")
            }
            "3" -> {
                holder.setImageResource(R.id.iv_state,R.mipmap.source_manager_djs)
                holder.setVisible(R.id.ll_jinzhong,true)

                holder.setGone(R.id.tv_totalprice,true)
            }
            "4" -> {
                holder.setImageResource(R.id.iv_state,R.mipmap.source_manager_djs)
                holder.setVisible(R.id.ll_jinzhong,true)

                holder.setVisible(R.id.tv_remark,true)
                holder.setText(R.id.tv_remark,item.remarks)
            }
            "5" -> {
                holder.setImageResource(R.id.iv_state,R.mipmap.source_manager_ywc)
                holder.setVisible(R.id.ll_jinzhong,true)

                holder.setVisible(R.id.btn_ybd_xcx,true)
                holder.setText(R.id.btn_ybd_xcx,"小程序到达")
            }
            "6" -> {
                holder.setImageResource(R.id.iv_state,R.mipmap.source_manager_ysb)
                holder.setVisible(R.id.ll_namephone,true)

            }
            "7" -> {
                holder.setImageResource(R.id.iv_state,R.mipmap.source_manager_djs)
                holder.setVisible(R.id.ll_jinzhong,true)

                holder.setVisible(R.id.tv_remark,true)
                holder.setText(R.id.tv_remark,item.remarks)
            }
        }

        // This runs after the status branch, so for type "1" it hides the remark, both buttons and
        // the weight row whatever the status set. It shows the contact row with shipper instead of
        // publisher. tv_countdown is hidden only here.
        if (!StringUtils.isEmpty(item.type)){
            if (item.type == "1"){
                holder.setGone(R.id.tv_remark,true)
                holder.setGone(R.id.btn_yingyue,true)
                holder.setGone(R.id.btn_ybd_xcx,true)
                holder.setVisible(R.id.ll_namephone,true)

                holder.setText(R.id.tv_name,"联系人："+item.shipper)

                holder.setGone(R.id.tv_countdown,true)

                holder.setGone(R.id.ll_jinzhong,true)
            }
        }



    }
}
