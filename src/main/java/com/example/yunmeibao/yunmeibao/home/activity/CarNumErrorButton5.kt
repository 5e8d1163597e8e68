package com.example.yunmeibao.yunmeibao.home.activity

import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils

/**
 * Plate-check code 205, button "立即拨打": the message names whom to call, so the phone's dialer is
 * opened for the driver to place the call. Cancel only closes the prompt.
 */
class CarNumErrorButton5 : PopUtils.ClickButton {
    /**
     * No number is passed to the dialer; the driver enters the one named in the message.
     */
    override fun clickSure(sure: String?) {
        // ACTION_DIAL needs no call permission; the dialer opens empty.
        ActivityUtils.startActivity(Intent(Intent.ACTION_DIAL))
    }

    override fun clickCancle(cancle: String?) {
    }
}
