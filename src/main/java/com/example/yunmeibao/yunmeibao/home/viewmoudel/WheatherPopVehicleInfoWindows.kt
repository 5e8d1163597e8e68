package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.PopVehicleInfoWindowsMoudel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * Posts the map as JSON and reports a "200" response code as success, anything else as error.
 */
suspend fun wheatherPopVehicleInfoWindows(map: MutableMap<String,String>, callBackImp: AndCallBackImp<PopVehicleInfoWindowsMoudel>) {
    // Each map entry is sent as a string field in the JSON body.
    val moudel = RxHttp.postJson("http://api.example//app/appointmentunloading/wheatherPopVehicleInfoWindows")
        .addAll(map)
        .await<PopVehicleInfoWindowsMoudel>()
    // Success needs the code to equal the string "200" exactly; any other value, including null,
    // is passed to onError with the parsed model.
    if (moudel.code == "200") {
        callBackImp.onSuccess(moudel)
    } else {
        callBackImp.onError(moudel)
    }
}
