/*
 * Popup button handler whose confirm opens the environmental-protection upload screen through
 * ARouter; cancel does nothing.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.utils.PopUtils

class EnvironmentalProtectionClick :PopUtils.ClickButton {
    override fun clickSure(sure: String) {
        ARouter.getInstance().build("/UI/EnvironmentalProtectionUpActivity").navigation()
    }

    override fun clickCancle(cancle: String) {

    }

}
