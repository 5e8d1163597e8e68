/*
 * Sends the map as a JSON body to the yundaoYdBuryingPoint point endpoint and reports the parsed
 * EmptyDataMoudel through the callback according to its code.
 */
package com.example.yunmeibao.yunmeibao.message.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun operateRecordRequest(
    map: Map<String, Any>,
    callBackImp: AndCallBackImp<EmptyDataMoudel>
) {
    // addAll copies every map entry into the JSON body; await throws on a network or parse
    // failure, so no callback fires in that case.
    val moudel: EmptyDataMoudel = RxHttp.postJson("http://api.example//app/yundaoYdBuryingPoint/point")
        .addAll(map)
        .await(OperateRecordParser())
    // Only the string "200" selects onSuccess; for example, "400" sends the same model to onError.
    when(moudel.code){
        "200" -> callBackImp.onSuccess(moudel)
        else -> callBackImp.onError(moudel)
    }
}
