/*
 * Binds a published source of goods to a row in the owner's list, with order, price, tonnage and
 * contact text, and counts read from the first entry of tempList. Empty counts display as "0".
 * Status "1" shows the in-progress label in blue and every other status shows the completed label
 * in green. A type check picks which two of four sections are visible.
 */
package com.example.yunmeibao.yunmeibao.message.adapter

import android.graphics.Color
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.PopSourceData

class SourceOfGoodOwnerAdapter :
    BaseQuickAdapter<PopSourceData, BaseViewHolder>(R.layout.item_sourceofgoodowner),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: PopSourceData) {
        holder.setText(R.id.tv_ordernumber,item.orderNum)

        holder.setText(R.id.tv_goods,item.product)
        holder.setText(R.id.tv_price,"${item.price}元/吨")
        holder.setText(R.id.tv_zhuangadress,item.loadingSimpleAddress)
        holder.setText(R.id.tv_xieadress,item.unloadingSimpleAddress)

        holder.setText(R.id.tv_date,"卸货日期：${item.startUnloadingDate}至${item.unloadingDate}")

        holder.setText(R.id.tv_name,"联系人：${item.publisher}"+"    "+item.publisherMobile)
        holder.setText(R.id.tv_zhuangche,"承运车数："+item.carsCount+"车")

        holder.setText(R.id.tv_totalTonnage,"${item.tons}吨")

        // Reads tempList[0], so the list must have at least one entry. The same empty-to-"0"
        // fallback repeats below for yunshu and yijiesuan.
        if (StringUtils.isEmpty(item.tempList[0].allCount)){
            holder.setText(R.id.tv_yijiedan,"0")
        }else{
            holder.setText(R.id.tv_yijiedan,item.tempList[0].allCount)
        }

        if (StringUtils.isEmpty(item.tempList[0].yunshu)){
            holder.setText(R.id.tv_dishou,"0")
        }else{
            holder.setText(R.id.tv_dishou,item.tempList[0].yunshu)
        }

        if (StringUtils.isEmpty(item.tempList[0].yijiesuan)){
            holder.setText(R.id.tv_yijiesuan,"0")
        }else{
            holder.setText(R.id.tv_yijiesuan,item.tempList[0].yijiesuan)
        }

        // Anything other than "1", including an empty status, falls to the green completed label.
        if (item.status == "1"){
            holder.setText(R.id.tv_status,"进行中")
            holder.setTextColor(R.id.tv_status,Color.parseColor("#0C8EFF"))
        }else{
            holder.setText(R.id.tv_status,"已完成")
            holder.setTextColor(R.id.tv_status,Color.parseColor("#007F1E"))
        }

        // Same allCount fallback, placed inside the distance line: an empty count reads "已接单: 0
        // 辆".
        if (StringUtils.isEmpty(item.tempList[0].allCount)){
            holder.setText(R.id.tv_distance,"承运距离："+item.orderDistance+"公里"+"       已接单: 0 辆")
        }else{
            holder.setText(R.id.tv_distance,"承运距离："+item.orderDistance+"公里"+"       已接单: "+item.tempList[0].allCount+" 辆")
        }

        // All four sections are hidden first. Type "1" then shows ll_yijiesuan and ll_rongze, and
        // any other type shows ll_houtai and rl_huozhu, so exactly two are visible on each bind.
        holder.setGone(R.id.ll_houtai,true)
        holder.setGone(R.id.ll_yijiesuan,true)
        holder.setGone(R.id.rl_huozhu,true)
        holder.setGone(R.id.ll_rongze,true)

        if (!StringUtils.isEmpty(item.type) && item.type == "1"){
            holder.setVisible(R.id.ll_yijiesuan,true)
            holder.setVisible(R.id.ll_rongze,true)
        }else{
            holder.setVisible(R.id.ll_houtai,true)
            holder.setVisible(R.id.rl_huozhu,true)
        }

    }
}
