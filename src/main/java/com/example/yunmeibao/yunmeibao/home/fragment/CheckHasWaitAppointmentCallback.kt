/*
 * Handles the result of checking for a pending order. On success it asks the driver to choose
 * normal or quick appointment, and on error it opens the appointment screen directly.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.comm.moudel.UserLoginMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

/**
 * driver stays public so the dialog's click listener can reach the fragment.
 */
class  CheckHasWaitAppointmentCallback (val driver: FragmentHomeDriver) :
    AndCallBackImp<UserLoginMoudel> {

    override fun onSuccess(data: UserLoginMoudel
    ) {
        PopUtils.popDialog(driver.mContext,"快速预约","您有一条接单数据，请快速预约！","正常预约","快速预约",true,
            CheckWaitAppointmentClickListener(
                this, data
            )
        )
    }

    override fun onError(data: UserLoginMoudel
    ) {
        Utils.goNext("/UI/AppointmentUnloadingActivity")
    }
}
