/*
 * Shows search results as rows: convert copies the plate number and three date strings of each
 * SearchListData into their TextViews unchanged, and LoadMoreModule lets the list page in more
 * items.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.SearchListData

class SearchListAdapter() : BaseQuickAdapter<SearchListData, BaseViewHolder>(R.layout.item_searchlist),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: SearchListData) {
        holder.setText(R.id.tv_platenum, item.platenum)
        holder.setText(R.id.tv_createDate, item.createDate)
        holder.setText(R.id.tv_startDate, item.startDate)
        holder.setText(R.id.tv_endDate, item.endDate)
    }
}
