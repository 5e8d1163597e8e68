/*
 * Binds each Bank into an item_bank_card row; BaseQuickAdapter calls convert once per row it
 * shows, and LoadMoreModule lets the host list page in more cards. The name comes from openbank,
 * the subtitle from subbranch, and the background is loaded from background.
 */
package com.example.yunmeibao.yunmeibao.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.moudel.Bank
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class BankCardAdapter : BaseQuickAdapter<Bank, BaseViewHolder>(R.layout.item_bank_card), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Bank) {
        holder.setText(R.id.tv_bank_name,item.openbank)
        holder.setText(R.id.tv_bank_type,item.subbranch)
        GlideUtils.loadBankImg(context,item.background,holder.getView(R.id.img_bank_bg),0)
        // Shows only the last four characters of cardno, so "6222000012345678" becomes "5678"; a
        // cardno shorter than four characters makes substring throw.
        holder.setText(R.id.tv_bank_car_num,item.cardno.substring(item.cardno.length-4,item.cardno.length))
    }
}
