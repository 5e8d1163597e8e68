/*
 * Receives the vendor charge lookup started by CarListItemClick, stores the charge on the fragment
 * and chooses between recharge and payment.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.os.Bundle
import com.example.yunmeibao.yunmeibao.home.moudel.weightNoteOcr
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

class VenderChargeCallback (private val listener:CarListItemClick) : AndCallBackImp<weightNoteOcr> {
    override fun onSuccess(data: weightNoteOcr) {
        listener.fragment.charge = data.data.charge
        // Both amounts are strings parsed as doubles: balance 50 and charge 80 opens the
        // low-balance popup with RechargeClick, while balance 80 or more shows the payment
        // fragment labelled 实付款：¥ 80.
        if(listener.fragment.moneyEnable.toDouble()<listener.fragment.charge.toDouble()){
        PopUtils.popDialogTouchOut(listener.fragment.mContext,"温馨提示","您的账户余额不足，是否去充值","取消","确定",true, RechargeClick())

    }else{
            val bundle = Bundle()
            bundle.putString("extra_content", "实付款：¥ ${listener.fragment.charge}")
            listener.fragment.fragment.arguments = bundle
            listener.fragment.fragment.show(listener.fragment.activity!!.supportFragmentManager, "Pay")

        }
    }

    override fun onError(data: weightNoteOcr) {
        Utils.ToastNewShort(data.msg)
    }

}
