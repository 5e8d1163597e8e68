/*
 * Binds each trading record to a recycled list row, with load-more paging from the adapter
 * library. Optional views are hidden first and shown again only when the record calls for them, so
 * a recycled row never keeps another record's visibility.
 */
package com.example.yunmeibao.yunmeibao.message.adapter

import android.graphics.Color
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.message.moudel.TradingRecordData

class MoneyinfoAccountAdapter :
    BaseQuickAdapter<TradingRecordData, BaseViewHolder>(R.layout.item_moneyinfoaccount),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: TradingRecordData) {
        holder.setGone(R.id.ll_plateNum,true)
        holder.setGone(R.id.tv_reason,true)

        holder.setText(R.id.tv_title, item.type)

        holder.setText(R.id.tv_platenum, item.platenum)

        holder.setText(R.id.tv_date,item.createDate)

        holder.setText(R.id.tv_reason,item.remark)


        // The plate-number row is shown only when the record carries a non-empty ydId.
        if (!StringUtils.isEmpty(item.ydId)){
            holder.setVisible(R.id.ll_plateNum,true)
        }


        if (item.type == "运费提现-失败"){
            holder.setVisible(R.id.tv_reason,true)
        }

        // "1" prefixes the amount with + in black and "2" prefixes it with - in red. Any other
        // value leaves tv_money as this call found it.
        when(item.addOrSub){
            "1" -> {
                holder.setText(R.id.tv_money, "+${item.money}")
                holder.setTextColor(R.id.tv_money, Color.parseColor("#000000"))
            }
            "2" -> {
                holder.setText(R.id.tv_money, "-${item.money}")
                holder.setTextColor(R.id.tv_money, Color.parseColor("#FF0000"))
            }
        }

    }
}
