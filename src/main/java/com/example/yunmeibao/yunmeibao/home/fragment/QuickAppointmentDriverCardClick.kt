/*
 * The confirm button of the driver's licence prompt opens the licence certification screen; cancel
 * does nothing.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils

class QuickAppointmentDriverCardClick :PopUtils.ClickButton{
    override fun clickSure(sure: String) {
        Utils.goNext("/UI/DriverCardActivity")
    }

    override fun clickCancle(cancle: String) {

    }
}
