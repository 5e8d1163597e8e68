/*
 * Answers a PopUtils prompt: confirming navigates through ARouter to the recharge route,
 * cancelling does nothing, and both button strings are ignored.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.utils.PopUtils

class RechargeClickButton : PopUtils.ClickButton {
    override fun clickSure(sure: String) {
        ARouter.getInstance().build("/UI/RechargeActivity").navigation()
    }

    override fun clickCancle(cancle: String) {
    }
}
