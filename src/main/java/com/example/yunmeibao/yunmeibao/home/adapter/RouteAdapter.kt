/*
 * Binds one route option to an item_route row holding three buttons that all carry the item's
 * title. Which one of them is visible is chosen from ischoose and the title.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.RoutDetailData

class RouteAdapter :
    BaseQuickAdapter<RoutDetailData, BaseViewHolder>(
        R.layout.item_route
    ) {
    override fun convert(holder: BaseViewHolder, item: RoutDetailData) {
        holder.setText(R.id.bt_route_1, item.title)
        holder.setText(R.id.bt_route_0, item.title)
        holder.setText(R.id.bt_nav, item.title)
        // All three buttons start hidden. ischoose "0" then shows bt_route_0, "1" shows
        // bt_route_1, and any other value leaves all three hidden.
        holder.setGone(R.id.bt_route_1, true)
        holder.setGone(R.id.bt_route_0, true)
        holder.setGone(R.id.bt_nav, true)
        if (item.ischoose=="0") {
            holder.setGone(R.id.bt_route_1, true)
            holder.setVisible(R.id.bt_route_0, true)
            holder.setGone(R.id.bt_nav, true)
        } else if (item.ischoose=="1")  {
            holder.setVisible(R.id.bt_route_1, true)
            holder.setGone(R.id.bt_route_0, true)
            holder.setGone(R.id.bt_nav, true)
        }
        // A title equal to this fixed label overrides ischoose and shows only bt_nav; for example,
        // ischoose "1" with this title ends with bt_route_1 hidden.
        if (item.title=="高德导航") {
            holder.setVisible(R.id.bt_nav, true)
            holder.setGone(R.id.bt_route_1, true)
            holder.setGone(R.id.bt_route_0, true)
        }
    }
}
