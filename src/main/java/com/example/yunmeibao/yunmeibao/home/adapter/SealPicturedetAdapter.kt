/*
 * Binds each image address string in the list to one ImageView through GlideUtils.loadImg, with
 * load-more support from LoadMoreModule.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class SealPicturedetAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_sealpicturedet),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: String) {
        // Each holder is marked non-recyclable, so RecyclerView does not put it into its recycle
        // pool for reuse by other rows.
        holder.setIsRecyclable(false)
        GlideUtils.loadImg(context, item, holder.getView<ImageView>(R.id.qz_seal_pic), R.mipmap.certificate_pic)
    }
}
