/*
 * Posts the map as a JSON body to the apply-freight endpoint, parses the reply with
 * ApplyFreightParser and passes it to the callback.
 */
package com.example.yunmeibao.yunmeibao.message.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun applyFreight(map: MutableMap<String, Any>, callBackImp: AndCallBackImp<EmptyDataMoudel>){
    val result =RxHttp.postJson("https://api.example//app/yundaoYdWaybill/applyFreight")
        .addAll(map)
        .await(ApplyFreightParser())
    // Only the code string "200" reaches onSuccess; anything else goes to onError, and exceptions
    // from await propagate uncaught.
    when(result.code){
        "200"-> callBackImp.onSuccess(result)
        else ->callBackImp.onError(result)

    }

}
