/*
 * Handles the vender charge reply requested after a new car is picked. It writes type and charge
 * onto the shared FragmentAll, then compares the balance with the charge. A low balance brings up
 * a recharge prompt, and otherwise the payment dialog fragment opens.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.os.Bundle
import com.example.yunmeibao.yunmeibao.home.moudel.weightNoteOcr
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

class FragmentAllShowCarListCallBack(
    private val listener: FragmentAllShowCarListClickListener
) : AndCallBackImp<weightNoteOcr> {
    override fun onSuccess(mData: weightNoteOcr) {
        listener.fragmentAll.type = "0"
        listener.fragmentAll.charge = mData.data.charge
        // Both values are strings parsed as doubles. For example, a balance of "10.5" and a charge
        // of "20" give 10.5 < 20, so the recharge prompt appears. An equal balance goes to
        // payment, and a non-numeric string throws NumberFormatException.
        if (listener.fragmentAll.moneyEnable.toDouble() < listener.fragmentAll.charge.toDouble()) {
            PopUtils.popDialogTouchOut(
                listener.fragmentAll.mContext,
                "温馨提示", "您的账户余额不足，是否去充值",
                "取消", "确定", true,
                FragmentAllOnSuccessClickButton()
            )
        } else {
            // The dialog reads the amount line from "extra_content", and it is shown under the tag
            // "Pay".
            val bundle = Bundle()
            bundle.putString("extra_content", "实付款：¥ ${listener.fragmentAll.charge}")
            listener.fragmentAll.fragment.setArguments(bundle)
            listener.fragmentAll.fragment.show(
                listener.fragmentAll.activity!!.supportFragmentManager,
                "Pay"
            )
        }
    }

    override fun onError(ae: weightNoteOcr) {
        Utils.ToastNewShort(ae.msg)
    }


}
