/*
 * Shows MyInvoiceDate entries in item_myinvoice2, using tv_orderno for applyDate, tv_orderdate for
 * expend with a "￥" prefix, tv_price for a status label and tv_order_status for invoice_header.
 */
package com.example.yunmeibao.yunmeibao.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.moudel.MyInvoiceDate

class MyInvoiceWaitAdapter2 : BaseQuickAdapter<MyInvoiceDate, BaseViewHolder>(R.layout.item_myinvoice2), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: MyInvoiceDate) {
        holder.setText(R.id.tv_orderno,item.applyDate)
        holder.setText(R.id.tv_orderdate,"￥"+item.expend)
        // Only status "0" shows "已申请"; every other value, including an empty one, shows "已开票".
        when (item.status) {
            "0" -> holder.setText(R.id.tv_price,"已申请")
            else -> holder.setText(R.id.tv_price,"已开票")
        }
        holder.setText(R.id.tv_order_status,item.invoice_header)
    }
}
