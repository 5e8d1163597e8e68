/*
 * Posts the map as JSON to the waybill detail endpoint, parses the reply with GetdetailParser and
 * delivers it to the callback.
 */
package com.example.yunmeibao.yunmeibao.message.viewmoudel

import com.example.yunmeibao.yunmeibao.message.moudel.YdWaybilldetailMoudel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun getdetail(map: MutableMap<String, Any>, callBackImp: AndCallBackImp<YdWaybilldetailMoudel>){
    val result =RxHttp.postJson("https://api.example//app/yundaoYdWaybill/detail")
        .addAll(map)
        .await(GetdetailParser())
    // Success needs the code to equal "200" exactly; other codes reach onError, and await
    // exceptions are not caught here.
    when(result.code){
        "200"-> callBackImp.onSuccess(result)
        else ->callBackImp.onError(result)

    }

}
