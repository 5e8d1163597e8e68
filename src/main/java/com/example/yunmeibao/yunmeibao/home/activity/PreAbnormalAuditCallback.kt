/*
 * After the server accepts the pre-audit request, shows a custom dialog where the user picks an
 * abnormal-audit reason and confirms. For one specific vendor name, confirming stores the reason
 * on the activity, sets type "1" and a fixed charge of "2", and runs the same balance check and
 * payment fragment as the car-change path. For every other vendor, it sends the id and reason to
 * errorReporting, which ToastResultCallback answers.
 */
package com.example.yunmeibao.yunmeibao.home.activity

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
import java.util.HashMap

internal class PreAbnormalAuditCallback(private val listener: NowDispatchClickListener) : AndCallBackImp<EmptyDataMoudel> {

    override fun onSuccess(data: EmptyDataMoudel) {
        // The code below reads views[0] as the title and views[1] as the content, matching the
        // first two ids passed here.
        val customDialog = CustomDialog(
            listener.activity.mContext,
            R.layout.dialog_custom_errorup,
            intArrayOf(R.id.title, R.id.content, R.id.tv_text_cancle, R.id.tv_text_sure),
            0,
            false,
            false,
            Gravity.CENTER
        )
        customDialog.show()
        val listWidget = customDialog.views
        (listWidget[0] as TextView).text = "异常审核"
        val content = listWidget[1] as TextView
        content.hint = "请选择异常审核原因"
        // Tapping the content hands this TextView to ReasonPopupClickListener; the sure button
        // later checks its text.
        content.setOnClickListener(ReasonPopupClickListener(listener.activity, content))
        customDialog.setOnDialogItemClickListener(object : CustomDialog.OnCustomDialogItemClickListener {
            override fun OnCustomDialogItemClick(dialog: CustomDialog, v: View) {
                when (v.id) {
                    R.id.tv_text_cancle ->
                        dialog.dismiss()
                    R.id.tv_text_sure -> {
                        // Blank or whitespace-only text counts as no reason chosen, and the dialog
                        // stays open.
                        if (StringUtils.isEmpty(content.text.toString().trim())) {
                            Utils.ToastNewShort("请选择异常审核原因")
                            return
                        }

                        // An exact string match on the vendor name selects the paid path; any
                        // other name reports directly.
                        if (listener.activity.currentAppointData!!.venderName == "燃煤汽运智能调运系统") {
                            // The car-change path sets type "0", so the two paths leave different
                            // type values on the activity.
                            listener.activity.type="1"
                            listener.activity.reasoncontent=content.text.toString().trim()
                            //支付
                            listener.activity.charge = "2"
                            // This is the same check as in CarVenderChargeCallback: a balance
                            // below 2 offers recharge, and otherwise the payment fragment opens
                            // showing a charge of 2.
                            if (listener.activity.moneyEnable.toDouble() < listener.activity.charge.toDouble()) {
                                PopUtils.popDialogTouchOut(
                                    listener.activity.mContext,
                                    "温馨提示",
                                    "您的账户余额不足，是否去充值",
                                    "取消",
                                    "确定",
                                    true,
                                    RechargeClickButton()
                                )
                            }else{
                                val bundle = Bundle()
                                bundle.putString("extra_content", "实付款：¥ " + listener.activity.charge)
                                listener.activity.fragment.arguments = bundle
                                listener.activity.fragment.show(listener.activity.supportFragmentManager, "Pay")
                            }
                            // Dismissed in both branches, so a declined recharge still closes the
                            // reason dialog.
                            dialog.dismiss()
                        }else{
                            val params = HashMap<String, String>()
                            params["id"]= listener.activity.currentAppointData!!.id
                            params["content"] = content.text.toString().trim()
                            (listener.activity.getViewModel() as FragmentAllMoudeView).errorReporting(
                                params,
                                ToastResultCallback()
                            )
                            dialog.dismiss()
                        }


                    }
                }
            }
        })


    }

    /**
     * On a server rejection, its message is shown and no dialog opens.
     */
    override fun onError(data: EmptyDataMoudel) {
        Utils.ToastNewShort(data.msg)
    }
}
