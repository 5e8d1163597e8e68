package com.example.yunmeibao.yunmeibao.home.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.utils.PopUtils

/**
 * Plate-check code 210, button "去完善": the vehicle's information is incomplete, so the vehicle
 * list opens where it can be edited. Cancel only closes the prompt.
 */
class CarNumErrorButton7 : PopUtils.ClickButton {
    override fun clickSure(sure: String?) {
        // The check is not resumed; once the vehicle is completed, the plate is picked again.
        ARouter.getInstance().build("/UI/CarListActivity").navigation()
    }

    override fun clickCancle(cancle: String?) {
    }
}
