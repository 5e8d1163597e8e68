/*
 * Posts the map as JSON to the money-info endpoint, parses the reply with GetMoneyInfoParser, then
 * reports it through the callback.
 */
package com.example.yunmeibao.yunmeibao.message.viewmoudel

import com.example.yunmeibao.yunmeibao.message.moudel.MoneyInfoMoudel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun getMoneyInfo(map: MutableMap<String, Any>, callBackImp: AndCallBackImp<MoneyInfoMoudel>){
val result =RxHttp.postJson("https://api.example//app/yundaoYdMoneyinfo/getMoneyInfo")
    .addAll(map)
    .await(GetMoneyInfoParser())
    // A code of exactly "200" means success; every other value sends the same parsed result to
    // onError.
    when(result.code){
        "200"-> callBackImp.onSuccess(result)
        else ->callBackImp.onError(result)

    }
}
