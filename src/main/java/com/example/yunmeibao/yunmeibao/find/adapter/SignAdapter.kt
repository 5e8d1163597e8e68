/*
 * Binds a row of sign-in entries. Each entry gets a signed or unsigned icon, its date with the
 * text up to the first hyphen removed, and two connector views: view_1 toward the previous entry
 * and view_2 toward the next. The outer connectors at the two ends are made invisible. A signed
 * entry tints each connector whose neighbor is also signed, so consecutive signed entries appear
 * joined.
 */
package com.example.yunmeibao.yunmeibao.find.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.find.moudel.Sign
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class SignAdapter : BaseQuickAdapter<Sign, BaseViewHolder>(R.layout.item_sign_adapter),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Sign) {
        // Position 0 has no left neighbor and position 6 has no right one, so the row is laid out
        // for exactly seven entries.
        when (getItemPosition(item)) {
            0 -> {
                holder.getView<View>(R.id.view_1).visibility = View.INVISIBLE
            }
            6 -> {
                holder.getView<View>(R.id.view_2).visibility = View.INVISIBLE
            }
        }

        when (item.signType) {
            "1" -> {
                GlideUtils.loadId(context, R.mipmap.discover_sign,
                    holder.getView<ImageView>(R.id.iv_discover_item))
                if (getItemPosition(item) == 0) {
                    // The neighbor lookups need the list to reach position 6; with fewer entries,
                    // getItem on position + 1 goes past the end.
                    if (getItem(getItemPosition(item) + 1).signType == "1") {
                        holder.getView<View>(R.id.view_2)
                            .setBackgroundColor(Color.parseColor("#B5DAFE"))
                    }
                }
                if (getItemPosition(item) == 6) {
                    if (getItem(getItemPosition(item) - 1).signType == "1") {
                        holder.getView<View>(R.id.view_1)
                            .setBackgroundColor(Color.parseColor("#B5DAFE"))
                    }
                }
                // If entries 2 and 3 are both signed, entry 2 tints its view_2 and entry 3 tints
                // its view_1, so the tinted bar spans the gap between them.
                if (getItemPosition(item) in 1..5) {
                    if (getItem(getItemPosition(item) + 1).signType == "1") {
                        holder.getView<View>(R.id.view_2)
                            .setBackgroundColor(Color.parseColor("#B5DAFE"))
                    }
                }

                if (getItemPosition(item) in 1..5) {
                    if (getItem(getItemPosition(item) - 1).signType == "1") {
                        holder.getView<View>(R.id.view_1)
                            .setBackgroundColor(Color.parseColor("#B5DAFE"))
                    }
                }

            }
            "0" -> {
                GlideUtils.loadId(context, R.mipmap.discover_no_sign,
                    holder.getView<ImageView>(R.id.iv_discover_item))
            }
        }

        // Keeps everything after the first hyphen. With no hyphen, indexOf returns -1, so the
        // start is 0 and the whole string is kept.
        holder.setText(R.id.tv_discover_item_date, item.date.substring(
            item.date.indexOf("-") + 1, item.date.length))
    }

}
