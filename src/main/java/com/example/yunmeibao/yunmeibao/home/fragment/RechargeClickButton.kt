/*
 * Confirm handler for the low-balance prompt that opens the recharge screen through ARouter;
 * cancel leaves the user on the current screen.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.utils.PopUtils

/**
 * @packgename com.example.yunmeibao.yunmeibao.home.fragment
 * @fliename RechargeClickButton
 */
class RechargeClickButton : PopUtils.ClickButton {
    override fun clickSure(sure: String) {
        ARouter.getInstance().build("/UI/RechargeActivity").navigation()
    }

    override fun clickCancle(cancle: String) {

    }

}
