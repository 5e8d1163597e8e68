/*
 * Binds card entries: status "1" gets the huozhu_normal background and an end-date text, and any
 * other status gets the huozhu_shixiao background, a different end-date text and a muted text
 * colour.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.CardListData

class CardAdapter : BaseQuickAdapter<CardListData, BaseViewHolder>(R.layout.item_card) {
    override fun convert(holder: BaseViewHolder, item: CardListData) {
        // Any status other than exactly "1", null included, takes the else branch.
        when (item.status) {
            "1" -> {
                holder.setBackgroundResource(R.id.ll_bg, R.mipmap.huozhu_normal)
                holder.setText(R.id.tv_end_time, "将于" + item.end_date + "到期")
            }
            else -> {
                holder.setBackgroundResource(R.id.ll_bg, R.mipmap.huozhu_shixiao)
                holder.setText(R.id.tv_end_time, "于" + item.end_date + "失效")
                // The colour is in ARGB form, so the 0x99 alpha gives roughly 60 percent opacity.
                holder.setTextColor(R.id.tv_end_time, Color.parseColor("#99896025"))
            }
        }

    }
}
