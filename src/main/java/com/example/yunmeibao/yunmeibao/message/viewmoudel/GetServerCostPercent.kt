/*
 * Posts the map as JSON to the service-cost-percent endpoint, awaits a reply parsed by
 * GetServerCostPercentParser and forwards it to the callback.
 */
package com.example.yunmeibao.yunmeibao.message.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun getServerCostPercent(map: MutableMap<String, Any>,callBackImp: AndCallBackImp<EmptyDataMoudel>){
    val result =RxHttp.postJson("https://api.example//app/yundaoYdWaybill/getServerCostPercent")
        .addAll(map)
        .await(GetServerCostPercentParser())
    // The string "200" selects onSuccess; any other code, and errors thrown by await, do not, the
    // latter escaping to the caller.
    when(result.code){
        "200"-> callBackImp.onSuccess(result)
        else ->callBackImp.onError(result)

    }
}
