package com.example.yunmeibao.yunmeibao.home.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.utils.PopUtils

/**
 * Plate-check code 202, button "查询": opens the emission-standard query screen so the driver can
 * look the vehicle up. Cancel only closes the prompt.
 */
class CarNumErrorButton2 : PopUtils.ClickButton {
    override fun clickSure(sure: String?) {
        // Only opens the query screen; the plate check is not resumed and must be run again.
        ARouter.getInstance().build("/UI/QueryDischargeActivity").navigation()
    }

    override fun clickCancle(cancle: String?) {
    }
}
