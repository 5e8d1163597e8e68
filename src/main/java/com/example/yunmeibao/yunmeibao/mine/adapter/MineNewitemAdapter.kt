/*
 * Fills a menu grid from MenuData: each cell loads img_id through GlideUtils with icon_empty as
 * the fallback and shows menu_name.
 */
package com.example.yunmeibao.yunmeibao.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.MenuData
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class MineNewitemAdapter : BaseQuickAdapter<MenuData, BaseViewHolder>(R.layout.item_minenew) {
    override fun convert(holder: BaseViewHolder, item: MenuData) {
        // Any exception from the image load is swallowed, so the label below is still set.
        try {
            GlideUtils.loadId(context, item.img_id, holder.getView(R.id.img_sort), R.mipmap.icon_empty)
        }catch (e : Exception){

        }
        // Concatenating with "" turns menu_name into its string form; a null would print as
        // "null".
        holder.setText(R.id.tv_sort_name, ""+item.menu_name)
    }
}
