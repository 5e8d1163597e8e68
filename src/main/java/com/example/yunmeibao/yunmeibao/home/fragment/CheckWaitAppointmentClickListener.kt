/*
 * Buttons of the quick-appointment prompt: cancel opens the normal appointment screen, and confirm
 * starts a quick appointment from the checked order's hyId, id and appointmentDate.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.comm.moudel.UserLoginMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils

class CheckWaitAppointmentClickListener(val callback: CheckHasWaitAppointmentCallback,val data: UserLoginMoudel
):PopUtils.ClickButton {

    override fun clickCancle(cancle: String) {
        Utils.goNext("/UI/AppointmentUnloadingActivity")
    }

    override fun clickSure(sure: String) {
        callback.driver.quickAppointment(data.data.hyId,data.data.id,data.data.appointmentDate)
    }

}
