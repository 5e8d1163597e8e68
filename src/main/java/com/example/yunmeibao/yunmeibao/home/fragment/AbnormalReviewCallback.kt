/*
 * Handles a successful earlier request by opening an abnormal-review dialog that draws on the
 * owner state of the given FragmentAllInitDataHandler. The reason field is filled from a drop-down
 * through ReasonClickListener and ReasonSelectListener. On confirm, one vendor goes to a fee
 * payment, and every other vendor submits an error report through FragmentAllMoudeView, with
 * ErrorReportCallback showing the result. A failed request only toasts its message.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentAllMoudeView
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

/**
 * @packgename com.example.yunmeibao.yunmeibao.home.fragment
 * @fliename AbnormalReviewCallback
 */
class AbnormalReviewCallback(val parent: FragmentAllInitDataHandler) : AndCallBackImp<EmptyDataMoudel> {
    /**
     * The response body is not read; success only allows the dialog to open.
     */
    override fun onSuccess(data: EmptyDataMoudel) {
        val dialog = CustomDialog(
            parent.owner.mContext, R.layout.dialog_custom_errorup, intArrayOf(
                R.id.title, R.id.content, R.id.tv_text_cancle
                , R.id.tv_text_sure
            ), 0
            , false, false, Gravity.CENTER
        )
        dialog.show()

        // views[0] is used as the title and views[1] as the reason field, so both of those layout
        // views must be TextViews for the casts to hold.
        val views = dialog.views
        (views[0] as TextView).text = "异常审核"

        val reason: TextView = views[1] as TextView
        reason.hint = "请选择异常审核原因"
        // ReasonClickListener is given this callback so it can reach parent.owner for the popup
        // context.
        reason.setOnClickListener(ReasonClickListener(this, reason))

        dialog.setOnDialogItemClickListener(object : CustomDialog.OnCustomDialogItemClickListener {
            override fun OnCustomDialogItemClick(dialog: CustomDialog?, view: View?) {
                when (view!!.id) {
                    R.id.tv_text_cancle -> {
                        dialog!!.dismiss()
                    }
                    R.id.tv_text_sure -> {
                        val reasonc: String = reason.text.toString()
                        // Trimming first means a reason made only of spaces is rejected like an
                        // empty one, and the dialog stays open so the user can pick again.
                        if (StringUtils.isEmpty(reasonc.trim())) {
                            Utils.ToastNewShort("请选择异常审核原因")
                            return
                        }
                        // For this one vendor name the review costs a fee, so no report is sent
                        // here. Instead the type, trimmed reason and a fixed charge of 2 are
                        // stored on the owner and the user is sent to payment.
                        if (parent.owner.item!!.venderName.equals("燃煤汽运智能调运系统")) {
                            parent.owner.type = "1"
                            parent.owner.reasoncontent = reason.text.toString().trim()
                            parent.owner.charge = "2"
                            // Both strings must parse as numbers. For example, a balance of "1.5"
                            // gives 1.5 < 2.0, so the recharge prompt opens; a balance of "5"
                            // skips it and opens the pay fragment showing ¥ 2.
                            if (parent.owner.moneyEnable.toDouble() < parent.owner.charge.toDouble()) {
                                PopUtils.popDialogTouchOut(
                                    parent.owner.mContext, "温馨提示",
                                    "您的账户余额不足，是否去充值", "取消",
                                    "确定", true,
                                    RechargeClickButton()
                                )
                            } else {
                                val bundle = Bundle()
                                bundle.putString(
                                    "extra_content",
                                    "实付款：¥ " + parent.owner.charge
                                )
                                // The amount text reaches the pay fragment as its arguments under
                                // extra_content and replaces any earlier bundle.
                                parent.owner.fragment.arguments = bundle
                                parent.owner.fragment.show(
                                    parent.owner.activity!!.supportFragmentManager,
                                    "Pay"
                                )
                            }
                            // The dialog closes on both the recharge path and the pay path, and
                            // the return keeps the report below from being sent for this vendor.
                            dialog!!.dismiss()
                            return
                        }
                        /**
                         * 异常审核
                         */
                        val hashMap = HashMap<String, String>()
                        // Every other vendor submits at once with the item id and the trimmed
                        // reason.
                        hashMap.put("id", parent.owner.item!!.id)
                        hashMap.put("content", reason.text.toString().trim())
                        (parent.owner.viewModel as FragmentAllMoudeView).errorReporting(hashMap, ErrorReportCallback())
                        dialog!!.dismiss()
                    }
                }
            }
        })
    }

    override fun onError(data: EmptyDataMoudel) {
        Utils.ToastNewShort(data.msg)
    }
}
