/*
 * Posts the map as JSON to the quickAppointment endpoint, parses the reply into a OneKeyModel, and
 * hands it to the callback based on its code.
 */
package com.example.yunmeibao.yunmeibao.message.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.OneKeyModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun quickAppointmentRequest(
    map: Map<String, Any>,
    callBackImp: AndCallBackImp<OneKeyModel>
) {
    // await suspends until OneKeyParser has produced the model; any request or parse exception
    // propagates to the caller and skips the callback.
    val moudel: OneKeyModel = RxHttp.postJson("http://api.example//app/yundaoYdWaybill/quickAppointment")
        .addAll(map)
        .await(OneKeyParser())
    // Success requires the exact code "200"; any other value, for example "500", goes to onError
    // with the model.
    when(moudel.code){
        "200" -> callBackImp.onSuccess(moudel)
        else -> callBackImp.onError(moudel)
    }
}
