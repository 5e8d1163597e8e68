/*
 * Fills a photo grid from String entries: the value "0" marks the add-photo tile, and any other
 * value is loaded as an image with rounded corners, using icon_empty as the placeholder.
 */
package com.example.yunmeibao.yunmeibao.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class InteractionAddAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_interactionadd), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: String) {
        // The else branch never shows img_delete again, so turning off recycling keeps a holder
        // whose delete button was hidden for the "0" tile from being reused for a photo.
        holder.setIsRecyclable(false)
        if(item=="0"){
            holder.setGone(R.id.img_delete,true)
            GlideUtils.loadId(context,R.mipmap.inter_choose_photo,holder.getView(R.id.img_photo),R.mipmap.inter_choose_photo)
        }else{
            GlideUtils.loadRoundImg(context,item,10,holder.getView(R.id.img_photo),R.mipmap.icon_empty)
        }
    }
}
