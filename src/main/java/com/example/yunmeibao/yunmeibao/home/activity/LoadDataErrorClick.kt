package com.example.yunmeibao.yunmeibao.home.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.utils.PopUtils

/**
 * "去完善" of the prompt for code 206 (the supplier needs complete vehicle information): opens the
 * vehicle list, where the vehicle can be completed. The booking screen's submit button stays
 * disabled, so the booking is started again afterwards.
 */
class LoadDataErrorClick(private val callback: LoadDataCallback) : PopUtils.ClickButton {
    /**
     * Opening the list is all this does; the booking screen is left as it is.
     */
    override fun clickSure(sure: String?) {
        ARouter.getInstance().build("/UI/CarListActivity").navigation()
    }

    /**
     * The prompt is shown without a cancel button.
     */
    override fun clickCancle(cancle: String?) {
    }
}
