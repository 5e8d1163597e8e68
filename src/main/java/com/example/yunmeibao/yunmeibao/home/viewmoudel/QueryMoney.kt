/*
 * Posts the map as JSON to the money info endpoint and delivers the parsed MoneyInfoMoudel to the
 * callback by its code.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.MoneyInfoMoudel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun queryMoney(map:MutableMap<String,Any>,callBackImp: AndCallBackImp<MoneyInfoMoudel>) {
    val moudel = RxHttp.postJson("http://api.example//app/appointmentunloading/getMoneyInfo")
            .addAll(map)
            .await(QueryMoneyParser())
    when (moudel.code) {
        "200" -> callBackImp.onSuccess(moudel)
        else -> callBackImp.onError(moudel)
    }
}
