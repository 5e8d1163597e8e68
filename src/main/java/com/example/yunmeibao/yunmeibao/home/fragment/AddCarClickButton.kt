/*
 * Pop-up button handler that opens the add-car screen through its ARouter path on confirm; cancel
 * does nothing.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.utils.PopUtils

/**
 * @packgename com.example.yunmeibao.yunmeibao.home.fragment
 * @fliename AddCarClickButton
 */
class AddCarClickButton : PopUtils.ClickButton {
    override fun clickSure(sure: String) {
        ARouter.getInstance().build("/UI/AddCarActivity").navigation()
    }

    /**
     * Cancel only lets the pop-up close, with no navigation.
     */
    override fun clickCancle(cancle: String) {
    }
}
