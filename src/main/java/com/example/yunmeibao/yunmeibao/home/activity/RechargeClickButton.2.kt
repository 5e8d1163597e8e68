/*
 * Recharge prompt buttons: confirming navigates to the RechargeActivity route through ARouter, and
 * cancelling does nothing here.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.utils.PopUtils

class RechargeClickButton :PopUtils.ClickButton {
    override fun clickSure(sure: String) {
        ARouter.getInstance().build("/UI/RechargeActivity").navigation()
    }

    override fun clickCancle(cancle: String) {
    }
}
