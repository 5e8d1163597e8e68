/*
 * Builds a ranked list of FootprintListData rows showing the rank, city name, net tonnage, mileage
 * and a coloured badge. The rank and the badge both come from layoutPosition rather than from any
 * item field, so they follow where the row sits in the list.
 */
package com.example.yunmeibao.yunmeibao.mine.adapter

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.moudel.FootprintListData
import com.mtjsoft.www.kotlinmvputils.utils.TurnsUtils

class Footprint1Adapter : BaseQuickAdapter<FootprintListData, BaseViewHolder>(R.layout.item_footprint1), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: FootprintListData) {
        holder.setText(R.id.num,(holder.layoutPosition+1).toString())
        holder.setText(R.id.tv_city,item.name)
        // Mileage is shown only when allDistance is non-empty and not exactly "0.0"; it is divided
        // by 1000, so "12345" becomes 12.345 before keepTwoDecimalPlaces. Otherwise "--" is shown.
        // tons is parsed in both branches, so a non-numeric value throws.
        if(item.allDistance!="0.0" && !StringUtils.isEmpty(item.allDistance))holder.setText(R.id.tv_jingzhong,"净重： ${ TurnsUtils.keepTwoDecimalPlaces(item.tons.toDouble())}  吨    I   里程："+ TurnsUtils.keepTwoDecimalPlaces(item.allDistance.toDouble()/1000)+" Km")
        else holder.setText(R.id.tv_jingzhong,"净重： ${ TurnsUtils.keepTwoDecimalPlaces(item.tons.toDouble())}  吨    I   里程：-- Km")
        // Positions 0 to 2 get cicle_fill_foot1 to cicle_fill_foot3; position 3 and every row
        // after it share cicle_fill_foot4.
        when(holder.layoutPosition){
            0-> holder.setBackgroundResource(R.id.v_bg,R.drawable.cicle_fill_foot1)
            1-> holder.setBackgroundResource(R.id.v_bg,R.drawable.cicle_fill_foot2)
            2-> holder.setBackgroundResource(R.id.v_bg,R.drawable.cicle_fill_foot3)
            else-> holder.setBackgroundResource(R.id.v_bg,R.drawable.cicle_fill_foot4)
        }
    }
}
