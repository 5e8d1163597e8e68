/*
 * Posts the map as JSON to the getPlatenumList endpoint, awaits the reply parsed by
 * AppointmentCarParser, and routes the resulting AppointmentCarMoudel to the callback by its code.
 */
package com.example.yunmeibao.yunmeibao.message.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCarMoudel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun loadCarListRequest(
    map: Map<String, Any>,
    callBackImp: AndCallBackImp<AppointmentCarMoudel>
) {
    // The caller is suspended until parsing finishes; if the request or the parse fails, the
    // exception surfaces here and neither callback runs.
    val moudel: AppointmentCarMoudel = RxHttp.postJson("http://api.example//app/yundaoYdSourceOfGoods/getPlatenumList")
        .addAll(map)
        .await(AppointmentCarParser())
    // A code of exactly "200" counts as success; anything else, for example "401", still delivers
    // the parsed model, but to onError.
    when(moudel.code){
        "200" -> callBackImp.onSuccess(moudel)
        else -> callBackImp.onError(moudel)
    }
}
