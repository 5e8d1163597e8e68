/*
 * Lists SupportBankResult banks by their openbank name, with a logo loaded from icon through
 * GlideUtils.loadImg. No placeholder is passed, and each bind depends only on its item.
 */
package com.example.yunmeibao.yunmeibao.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.moudel.SupportBankResult
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class SupportBankListAdapter : BaseQuickAdapter<SupportBankResult, BaseViewHolder>(R.layout.item_support_bank_list), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: SupportBankResult) {
        holder.setText(R.id.tv_bank_name,item.openbank)
        GlideUtils.loadImg(context,item.icon,holder.getView(R.id.img_bank_logo))
    }
}
