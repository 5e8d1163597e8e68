/*
 * Shows each SignMoudel as a des text line plus an icon from vipOpen. The icon goes through
 * GlideUtils.loadId, the same call other adapters here use for R.mipmap ids, and no placeholder is
 * passed.
 */
package com.example.yunmeibao.yunmeibao.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.find.moudel.SignMoudel
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class QuanyiAdapter : BaseQuickAdapter<SignMoudel, BaseViewHolder>(R.layout.item_quanyi), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: SignMoudel) {
        holder.setText(R.id.tv_vip_des,item.des)
        GlideUtils.loadId(context,item.vipOpen,holder.getView(R.id.img_vip_icon))
    }
}
