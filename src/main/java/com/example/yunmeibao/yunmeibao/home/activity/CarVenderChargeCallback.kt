/*
 * Receives the vendor charge requested after a new car is chosen, sets the activity's type to "0"
 * and stores the charge. It then either offers a recharge dialog when moneyEnable is below the
 * charge, or opens the activity's payment fragment showing the amount.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Bundle
import com.example.yunmeibao.yunmeibao.home.moudel.weightNoteOcr
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

internal class CarVenderChargeCallback(private val listener: CarListItemClickListener) : AndCallBackImp<weightNoteOcr> {

    override fun onSuccess(data: weightNoteOcr) {
        listener.activity.type ="0"
        listener.activity.charge = data.data.charge
        // Both strings are compared as doubles: a balance of "1.5" against a charge of "2" shows
        // the recharge prompt, while equal values go to payment.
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
        } else {
            val bundle = Bundle()
            bundle.putString("extra_content", "实付款：¥ " + listener.activity.charge)
            listener.activity.fragment.arguments = bundle
            listener.activity.fragment.show(listener.activity.supportFragmentManager, "Pay")
        }

    }

    override fun onError(data: weightNoteOcr) {
        Utils.ToastNewShort(data.msg)
    }
}
