/*
 * Lists MyInvoiceDate entries with typename, create_date and expend, plus an icon that mirrors
 * ischoose.
 */
package com.example.yunmeibao.yunmeibao.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.moudel.MyInvoiceDate

class MyInvoiceWaitAdapter : BaseQuickAdapter<MyInvoiceDate, BaseViewHolder>(R.layout.item_myinvoice), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: MyInvoiceDate) {
        holder.setText(R.id.tv_orderno,item.typename)
        holder.setText(R.id.tv_orderdate,item.create_date)
        holder.setText(R.id.tv_price,item.expend)
        // Both branches set the icon, so a reused holder never keeps the previous row's selection.
        // Flipping ischoose and notifying the adapter is enough to refresh the row.
        when (item.ischoose) {
            true -> holder.setImageResource(R.id.img_removeIcon,R.mipmap.icon_myin_true)
            false -> holder.setImageResource(R.id.img_removeIcon,R.mipmap.icon_myin_false)
        }
    }
}
