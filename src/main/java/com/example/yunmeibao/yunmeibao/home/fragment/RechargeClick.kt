/*
 * Popup button handler whose confirm opens the recharge screen through ARouter; cancel does
 * nothing here.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.utils.PopUtils

class RechargeClick :PopUtils.ClickButton {
    override fun clickSure(sure: String) {
      ARouter.getInstance().build("/UI/RechargeActivity").navigation()
    }

    override fun clickCancle(cancle: String) {

    }
}
