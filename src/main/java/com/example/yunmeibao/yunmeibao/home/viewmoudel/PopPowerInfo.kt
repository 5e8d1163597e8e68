package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * Posts the map as JSON and reports a "200" response code as success, anything else as error.
 */
suspend fun popPowerInfo(map: MutableMap<String,String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
    // Each map entry becomes a string field of the JSON body.
    val moudel = RxHttp.postJson("http://api.example//app/appointmentunloading/popPowerInfo")
        .addAll(map)
        .await<EmptyDataMoudel>()
    // Only the exact string "200" counts as success; a null, numeric-looking or padded code goes
    // to onError with the same model.
    if (moudel.code == "200") {
        callBackImp.onSuccess(moudel)
    } else {
        callBackImp.onError(moudel)
    }
}
