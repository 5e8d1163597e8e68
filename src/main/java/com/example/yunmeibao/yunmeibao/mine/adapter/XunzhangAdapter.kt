/*
 * Renders MenuData into item_xunzhang cells: an image from img_id with icon_empty as the fallback,
 * a name from menu_name and a status line from menu_sort.
 */
package com.example.yunmeibao.yunmeibao.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.MenuData
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class XunzhangAdapter : BaseQuickAdapter<MenuData, BaseViewHolder>(R.layout.item_xunzhang) {
    override fun convert(holder: BaseViewHolder, item: MenuData) {
        // A failed image load is swallowed, so both labels below are still set.
        try {
            GlideUtils.loadId(context, item.img_id, holder.getView(R.id.img_sort), R.mipmap.icon_empty)
        }catch (e : Exception){

        }
        holder.setText(R.id.tv_sort_name, item.menu_name)
        // menu_sort fills the status view here; it is not used for ordering.
        holder.setText(R.id.tv_sort_stutas, item.menu_sort)
    }
}
