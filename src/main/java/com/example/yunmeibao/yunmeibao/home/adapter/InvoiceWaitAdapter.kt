package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.InvoiceDateList

/**
 * Rows of the driver's freight bills (FragmentInvoiceWait…5): the waybill and appointment
 * numbers, with the 查看轨迹 / 修改运费 / 运费结算 buttons handled by the fragments' child click
 * listeners.
 */
class InvoiceWaitAdapter :
    BaseQuickAdapter<InvoiceDateList, BaseViewHolder>(R.layout.item_invoice_wait_row), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: InvoiceDateList) {
        // Only the two numbers are bound here. The buttons get no binding; their clicks come from
        // the fragments' child click listeners.
        holder.setText(R.id.tv_waybill, "运单号：" + item.waybillId)
        holder.setText(R.id.tv_appointment, "预约单号：" + item.appointmentId)
    }
}
