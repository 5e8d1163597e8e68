/*
 * Posts the caller's map as JSON to the quick-appointment endpoint, parses the reply into a
 * OneKeyModel and passes it to one callback.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.OneKeyModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * describe：一键预约
 *
 */
suspend fun quickAppointment(map: Map<String, Any>, callBackImp: AndCallBackImp<OneKeyModel>) {
    val model =
        RxHttp.postJson("http://api.example//app/yundaoYdWaybill/quickAppointment")
            .addAll(map)
            .await<OneKeyModel>(QuickAppointmentParser())
    // Any code other than "200" goes to onError, so onSuccess only ever sees code "200".
    if (model.code != "200") {
        callBackImp.onError(model)
    } else {
        callBackImp.onSuccess(model)
    }
}
