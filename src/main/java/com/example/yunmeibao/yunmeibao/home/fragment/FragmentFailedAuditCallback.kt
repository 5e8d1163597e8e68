/*
 * Opens the abnormal-audit dialog once the pre-audit request succeeds, and handles what the user
 * does in it. If the confirm button is pressed with an empty reason, a toast is shown and the
 * dialog stays open. With a reason given, most vendors send an error report with the order id
 * right away. Orders of one named vendor instead store the reason and a fixed charge on the
 * fragment, then show either a recharge prompt or the pay fragment, depending on the balance. All
 * of this state lives on the FragmentFailed reached through the listener.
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
 * Holds the click listener so the dialog can read and write state on its fragment: item,
 * reasoncontent, charge, moneyEnable and the pay fragment.
 */
class FragmentFailedAuditCallback internal constructor(private val listener: FragmentFailedItemChildClickListener) :
    AndCallBackImp<EmptyDataMoudel> {
    override  fun onSuccess(data: EmptyDataMoudel) {
        // The casts below read customDialog.views by position, taking index 0 as the title and
        // index 1 as the content, which matches the order of ids in this array.
        val customDialog = CustomDialog(listener.fragment.mContext, R.layout.dialog_custom_errorup,
            intArrayOf(R.id.title, R.id.content, R.id.tv_text_cancle, R.id.tv_text_sure), 0, false, false, Gravity.CENTER)
        customDialog.show()
        val views = customDialog.views
        (views[0] as TextView).text = "异常审核"
        val tvc = views[1] as TextView
        tvc.hint = "请选择异常审核原因"
        // The reason is chosen through FragmentFinishedErrorClick, which receives this content
        // view. Whatever text ends up there is what the confirm branch checks.
        tvc.setOnClickListener(FragmentFinishedErrorClick(listener.fragment.mContext, tvc))
        customDialog.setOnDialogItemClickListener(object : CustomDialog.OnCustomDialogItemClickListener {
            override fun OnCustomDialogItemClick(dialog: CustomDialog, id: View) {
                when (id.id) {
                    R.id.tv_text_cancle -> {
                        dialog.dismiss()
                    }
                    R.id.tv_text_sure -> {
                        // trim { it <= ' ' } strips spaces and control characters at both ends. A
                        // blank reason returns before dismiss, so the dialog stays open.
                        if (StringUtils.isEmpty(tvc.text.toString().trim { it <= ' ' })) {
                            Utils.ToastNewShort("请选择异常审核原因")
                            return
                        }
                        // Orders of this dispatch system are charged before the abnormal audit is submitted
                        if (listener.fragment.item!!.venderName != "燃煤汽运智能调运系统") {
                            // Other vendors report the reason at once with the order id.
                            // ErrorReportCallback handles the reply.
                            val param = HashMap<String, String>()
                            param.put("id", listener.fragment.item!!.id)
                            param.put("content", tvc.text.toString().trim { it <= ' ' })
                            (listener.fragment.viewModel as FragmentAllMoudeView).errorReporting(param, ErrorReportCallback())
                            dialog.dismiss()
                        } else {
                            // For this vendor, the reason and a fixed charge of "2" are stored on
                            // the fragment so the later recharge or payment step can use them.
                            listener.fragment.reasoncontent = tvc.text.toString().trim { it <= ' ' }
                            listener.fragment.charge = "2"
                            if (listener.fragment.moneyEnable.toDouble() < listener.fragment.charge.toDouble()) {
                                PopUtils.popDialogTouchOut(listener.fragment.mContext, "温馨提示", "您的账户余额不足，是否去充值", "取消", "确定", true, RechargeClickButton())
                            } else {
                                val bundle = Bundle()
                                // The pay fragment gets the amount line as its arguments before it
                                // is shown under the tag "Pay".
                                bundle.putString("extra_content", "实付款：¥ " + listener.fragment.charge)
                                listener.fragment.fragment.arguments = bundle
                                listener.fragment.fragment.show(listener.fragment.activity!!.supportFragmentManager, "Pay")
                            }
                            // The audit dialog closes in both cases, leaving only the recharge
                            // prompt or the pay fragment on screen.
                            dialog.dismiss()
                        }
                    }
                }
            }
        })
    }

    override  fun onError(data: EmptyDataMoudel) {
        // A failed pre-audit request only shows the server message, and no dialog opens.
        Utils.ToastNewShort(data.msg)
    }

}
