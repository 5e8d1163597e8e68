/*
 * Button handler for a PopUtils dialog: confirming opens the EnvironmentalProtectionUpActivity
 * route through ARouter, and cancelling does nothing.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.utils.PopUtils

class EnvironmentalProtectionClickButton :PopUtils.ClickButton{
    override fun clickSure(sure: String) {
        ARouter.getInstance().build("/UI/EnvironmentalProtectionUpActivity").navigation()

    }

    override fun clickCancle(cancle: String) {

    }
}
