package com.example.yunmeibao.yunmeibao.home.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.utils.PopUtils

/**
 * "去完善" for code 206 of a scanned factory code (the supplier needs complete vehicle
 * information): opens the vehicle list, where the vehicle can be completed.
 */
class SubStringCompleteClick206(private val callback: SubStringCallback) : PopUtils.ClickButton {
    override fun clickSure(sure: String?) {
        ARouter.getInstance().build("/UI/CarListActivity").navigation()
    }

    /**
     * Cancel only closes the prompt; the booking screen stays as it is.
     */
    override fun clickCancle(cancle: String?) {
    }
}
