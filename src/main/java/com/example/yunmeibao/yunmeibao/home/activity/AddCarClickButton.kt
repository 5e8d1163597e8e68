/*
 * Implements the popup's two-button callback so that confirming opens the add-car screen through
 * ARouter, while cancelling does nothing.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.utils.PopUtils

class AddCarClickButton: PopUtils.ClickButton {
    override fun clickSure(sure: String) {
        ARouter.getInstance().build("/UI/AddCarActivity").navigation()
    }

    override fun clickCancle(cancle: String) {

    }
}
