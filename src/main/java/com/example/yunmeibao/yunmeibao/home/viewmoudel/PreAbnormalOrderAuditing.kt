/*
 * Submits the map as a JSON POST body and reports the parsed EmptyDataMoudel to the callback; it
 * must be called from a coroutine.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun preAbnormalOrderAuditing(map:MutableMap<String,Any>,callBackImp: AndCallBackImp<EmptyDataMoudel>) {
    val moudel = RxHttp.postJson("http://api.example//app/appointmentunloading/preAbnormalOrderAuditing")
            .addAll(map)
            .await(PreAbnormalOrderAuditingParser())
    // A reply whose code is not "200" still reaches the caller, through onError.
    when (moudel.code) {
        "200" -> callBackImp.onSuccess(moudel)
        else -> callBackImp.onError(moudel)
    }
}
