/*
 * The confirm button of the ID card prompt opens the ID card certification screen; cancel does
 * nothing here.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils

class QuickAppointmentIdCardClick :PopUtils.ClickButton{

    override fun clickSure(sure: String) {
        Utils.goNext("/UI/IdCardSubActivity")
    }

    override fun clickCancle(cancle: String) {

    }
}
