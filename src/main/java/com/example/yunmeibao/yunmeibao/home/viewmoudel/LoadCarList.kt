/*
 * Posts the map as a JSON body, parses the reply into an AppointmentCarMoudel and hands it to the
 * callback.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCarMoudel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun loadCarList(map:MutableMap<String,Any>,callBackImp: AndCallBackImp<AppointmentCarMoudel>) {
    val moudel = RxHttp.postJson("http://api.example//app/appointmentunloading/getPlatenumList")
            .addAll(map)
            .await(LoadCarListParser())
    // Only the exact string "200" counts as success; every other code goes to onError.
    when (moudel.code) {
        "200" -> callBackImp.onSuccess(moudel)
        else -> callBackImp.onError(moudel)
    }
}
