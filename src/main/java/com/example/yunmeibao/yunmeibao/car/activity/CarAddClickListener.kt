package com.example.yunmeibao.yunmeibao.car.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The title bar's "新增" button of the vehicle list: opens the add-car screen with no extras, so it
 * starts in add mode.
 */
internal object CarAddClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/UI/AddCarActivity").navigation()
    }
}
