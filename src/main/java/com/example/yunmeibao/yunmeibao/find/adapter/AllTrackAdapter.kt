package com.example.yunmeibao.yunmeibao.find.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.find.moudel.TrackItem

class AllTrackAdapter : BaseQuickAdapter<TrackItem, BaseViewHolder>(R.layout.item_all_track_adapter),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: TrackItem) {
        // Only the first row hides the connector line; every other row shows it, so a recycled
        // holder does not keep it hidden.
        if (getItemPosition(item) == 0) {
            holder.getView<View>(R.id.iv_aroud_line).visibility = View.GONE
        } else {
            holder.getView<View>(R.id.iv_aroud_line).visibility = View.VISIBLE
        }
        // The time must hold a space; the part after it goes in the first field, the date part in
        // the second.
        holder.setText(R.id.tv_track_time0, item.time.split(" ")[1])
        holder.setText(R.id.tv_track_time1, item.time.split(" ")[0])
        holder.setText(R.id.tips_one, item.one)
        holder.setText(R.id.tips_two, item.two)

    }
}
