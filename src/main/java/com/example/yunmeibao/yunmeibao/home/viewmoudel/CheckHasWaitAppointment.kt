/*
 * Posts the caller's map as a JSON body to the wait-appointment check endpoint and hands the
 * parsed UserLoginMoudel to exactly one of the two callbacks.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.UserLoginMoudel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * describe：检查是否有待预约的运单
 *
 */
suspend fun checkHasWaitAppointment(map: Map<String, Any>, callBackImp: AndCallBackImp<UserLoginMoudel>) {
    val moudel =
        RxHttp.postJson("http://api.example//app/yundaoYdWaybill/checkHasWaitAppointment")
            .addAll(map)
            .await<UserLoginMoudel>(CheckHasWaitAppointmentParser())
    // Only the exact string "200" counts as success; every other code goes to onError.
    if (moudel.code != "200") {
        callBackImp.onError(moudel)
    } else {
        callBackImp.onSuccess(moudel)
    }
}
