/*
 * Callback of the tax-point request for one bill row. onSuccess reads the tax point from
 * data.data, shows it in a confirm dialog, and on confirm posts id, waybillId, appointmentId and
 * that tax point to freightSettlement. The settlement result is reported through
 * ToastResultCallback. onError only shows the server message, so no dialog appears and nothing is
 * settled. Each secondary constructor takes one tab's listener and pulls mContext and the cast
 * view model from its fragment.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.content.Context
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.InvoiceDateList
import com.example.yunmeibao.yunmeibao.home.viewmoudel.InvoiceViewMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

/**
 * "运费结算" of a row of the waiting-invoice lists (all five tabs): the tax point came back in data;
 * once the driver confirms it, the row's freight is settled (freightSettlement) and the server
 * message is shown.
 */
internal class InvoiceWaitTaxPointCallback(
    private val context: Context,
    private val viewModel: InvoiceViewMoudel,
    private val item: InvoiceDateList
) : AndCallBackImp<EmptyDataMoudel> {

    /**
     * Context and view model are captured when the callback is built, not looked up again when the
     * reply arrives.
     */
    constructor(listener: InvoiceWaitChildClickListener, item: InvoiceDateList) :
            this(listener.fragment.mContext, listener.fragment.viewModel as InvoiceViewMoudel, item)

    constructor(listener: InvoiceWait2ChildClickListener, item: InvoiceDateList) :
            this(listener.fragment.mContext, listener.fragment.viewModel as InvoiceViewMoudel, item)

    constructor(listener: InvoiceWait3ChildClickListener, item: InvoiceDateList) :
            this(listener.fragment.mContext, listener.fragment.viewModel as InvoiceViewMoudel, item)

    constructor(listener: InvoiceWait4ChildClickListener, item: InvoiceDateList) :
            this(listener.fragment.mContext, listener.fragment.viewModel as InvoiceViewMoudel, item)

    constructor(listener: InvoiceWait5ChildClickListener, item: InvoiceDateList) :
            this(listener.fragment.mContext, listener.fragment.viewModel as InvoiceViewMoudel, item)

    override fun onSuccess(data: EmptyDataMoudel) {
        val taxPoint = data.data
        PopUtils.popDialog(context, "运费结算", "当前税点：$taxPoint，确认结算该笔运费吗？", "取消", "确定", true,
            object : PopUtils.ClickButton {
                override fun clickSure(sure: String?) {
                    val map = mutableMapOf<String, String>()
                    map["id"] = item.id
                    map["waybillId"] = item.waybillId
                    map["appointmentId"] = item.appointmentId
                    // The request sends the same tax point the dialog displayed, so the settled
                    // rate matches what the driver confirmed.
                    map["taxPoint"] = taxPoint
                    viewModel.freightSettlement(map, ToastResultCallback())
                }

                // Cancelling sends no request, and the row stays unsettled.
                override fun clickCancle(cancle: String?) {
                }
            })
    }

    override fun onError(data: EmptyDataMoudel) {
        Utils.ToastNewShort(data.msg)
    }
}
