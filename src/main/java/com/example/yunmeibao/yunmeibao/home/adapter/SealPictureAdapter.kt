/*
 * Shows a grid of seal photos where each item is an image path. The string "0" marks an entry
 * shown as a fixed seal icon without its delete button.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class SealPictureAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.item_sealpicture
    ), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: String) {
        // Holders of this adapter are never put back in the pool for reuse.
        holder.setIsRecyclable(false)
        if (item.equals("0")) {
            holder.setGone(R.id.img_del,true)
            GlideUtils.loadId(context,R.mipmap.seal_icon3, holder.getView(R.id.item_name), R.mipmap.choose_photo)
        } else {
            GlideUtils.loadRoundImg(context,item, 10, holder.getView(R.id.item_name), R.mipmap.choose_photo)
        }

    }

}
