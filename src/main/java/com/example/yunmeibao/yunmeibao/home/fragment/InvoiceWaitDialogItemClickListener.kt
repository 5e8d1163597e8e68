/*
 * Handles the two buttons of the freight-edit dialog for one bill row. Cancel dismisses the
 * dialog. Confirm trims the typed price, rejects an empty one with a toast, and sends id,
 * waybillId and price through InvoiceViewMoudel.updateFreight. Only onSuccess dismisses the
 * dialog, so after an error the typed text stays for correction. The five secondary constructors
 * differ only in which tab listener they accept; each casts that listener's fragment view model.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.view.View
import android.widget.EditText
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.InvoiceDateList
import com.example.yunmeibao.yunmeibao.home.viewmoudel.InvoiceViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

/**
 * Buttons of the "修改运费" dialog of a row of the waiting-invoice lists (all five tabs). Confirm
 * sends the typed freight price for the row (updateFreight); the dialog closes only when the
 * server accepts it, so a refused price can be corrected in place.
 */
internal class InvoiceWaitDialogItemClickListener(
    private val viewModel: InvoiceViewMoudel,
    private val content: EditText,
    private val item: InvoiceDateList
) : CustomDialog.OnCustomDialogItemClickListener {

    /**
     * The cast throws ClassCastException if the listener's fragment holds a view model of another
     * type.
     */
    constructor(listener: InvoiceWaitChildClickListener, content: EditText, item: InvoiceDateList) :
            this(listener.fragment.viewModel as InvoiceViewMoudel, content, item)

    constructor(listener: InvoiceWait2ChildClickListener, content: EditText, item: InvoiceDateList) :
            this(listener.fragment.viewModel as InvoiceViewMoudel, content, item)

    constructor(listener: InvoiceWait3ChildClickListener, content: EditText, item: InvoiceDateList) :
            this(listener.fragment.viewModel as InvoiceViewMoudel, content, item)

    constructor(listener: InvoiceWait4ChildClickListener, content: EditText, item: InvoiceDateList) :
            this(listener.fragment.viewModel as InvoiceViewMoudel, content, item)

    constructor(listener: InvoiceWait5ChildClickListener, content: EditText, item: InvoiceDateList) :
            this(listener.fragment.viewModel as InvoiceViewMoudel, content, item)

    override fun OnCustomDialogItemClick(dialog: CustomDialog?, view: View?) {
        // A null view or any other id does nothing, and the dialog stays open.
        when (view?.id) {
            R.id.tv_text_cancle -> dialog?.dismiss()
            R.id.tv_text_sure -> {
                // Only emptiness is checked. For example, " 12.5 " is sent as "12.5", and any
                // non-numeric text goes to the server unchanged.
                val price = content.text.toString().trim()
                if (price.isEmpty()) {
                    Utils.ToastNewShort("请输入运费")
                    return
                }
                val map = mutableMapOf<String, String>()
                map["id"] = item.id
                map["waybillId"] = item.waybillId
                map["price"] = price
                // The dialog and map are captured by the callback, so a late reply still dismisses
                // this same dialog.
                viewModel.updateFreight(map, object : AndCallBackImp<EmptyDataMoudel> {
                    override fun onSuccess(data: EmptyDataMoudel) {
                        Utils.ToastNewShort(data.msg)
                        dialog?.dismiss()
                    }

                    override fun onError(data: EmptyDataMoudel) {
                        Utils.ToastNewShort(data.msg)
                    }
                })
            }
        }
    }
}
