/*
 * Renders each BillMoneyRecord as a bill row showing typenamlei after a dot, then updateDate and
 * the money text unchanged.
 */
package com.example.yunmeibao.yunmeibao.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.moudel.BillMoneyRecord

class BillAdapter : BaseQuickAdapter<BillMoneyRecord, BaseViewHolder>(R.layout.item_bill_list) {
    override fun convert(holder: BaseViewHolder, item: BillMoneyRecord) {
        holder.setText(R.id.tv_money_name,"·"+item.typenamlei)
        // The colour depends only on the leading character of money. "-12.50" gets black33, while
        // "12.50" or "+12.50" gets red, because the else-if test is always true when it is
        // reached.
        if(item.money.startsWith("-")) holder.setTextColor(R.id.tv_money_name,context.resources.getColor(R.color.black33))
        else if(!item.money.startsWith("-")) holder.setTextColor(R.id.tv_money_name,context.resources.getColor(R.color.red))
        holder.setText(R.id.tv_money_time,item.updateDate)
        holder.setText(R.id.tv_money_num,item.money)
    }
}
