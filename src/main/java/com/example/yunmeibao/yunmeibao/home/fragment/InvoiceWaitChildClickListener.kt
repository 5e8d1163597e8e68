package com.example.yunmeibao.yunmeibao.home.fragment

import android.view.View
import android.widget.EditText
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.InvoiceDateList
import com.example.yunmeibao.yunmeibao.home.viewmoudel.InvoiceViewMoudel
import com.example.yunmeibao.yunmeibao.utils.TextsUtils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.tencent.mmkv.MMKV

/**
 * Handles the three row buttons of the waiting-invoice list; the tapped row's data is read from
 * the fragment's adapter, not from the adapter argument.
 */
internal class InvoiceWaitChildClickListener(val fragment: FragmentInvoiceWait) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        // The cast assumes every row of this adapter holds an InvoiceDateList; any other row type
        // throws here.
        val item = fragment.invoiceWaitAdapter.getItem(position) as InvoiceDateList
        when (view.id) {
            R.id.btn_ckgj -> {//查看轨迹
                ARouter.getInstance().build("/UI/InvoiceDetailMapActivity")
                        .withString("waybillId", item.waybillId)
                        .withString("appointmentId", item.appointmentId)
                        .withString("id", item.id)
                        .navigation()
            }
            R.id.btn_yfjs -> {//运费结算
                val map = mutableMapOf<String, String>()
                // Appending an empty string turns a null from MMKV into the text "null", so both
                // values are always non-null.
                val user_id = MMKV.defaultMMKV().getString("user_id", "") + ""
                val user_phone = MMKV.defaultMMKV().getString("user_phone", "") + ""
                map.put("userId", user_id)
                map.put("shipperMobile", user_phone)
                (fragment.viewModel as InvoiceViewMoudel).getTaxPoint(map, InvoiceWaitTaxPointCallback(this,item))
            }
            R.id.btn_xgyf -> {//修改运费
                val dialog = CustomDialog(fragment.mContext, R.layout.dialog_custom_invoice,
                        intArrayOf(R.id.title, R.id.content, R.id.tv_text_cancle, R.id.tv_text_sure), 0, false, false, 17)
                dialog.show()
                // Index 1 matches R.id.content, the second id passed to the dialog, so the id
                // array order must stay in step with this index.
                val content=dialog.views.get(1) as EditText
                // Limits the entered freight to a price with the given decimal and maximum
                // settings before the confirm listener reads it.
                TextsUtils.setPricePointAndMax(content, 5, 10000, null)
                dialog.setOnDialogItemClickListener(InvoiceWaitDialogItemClickListener(this,content,item))
            }
        }
    }
}
