/*
 * Posts the given map as a JSON body to the goodsDetail endpoint, parses the reply into a
 * PopSourceMoudel, and passes it to the callback according to its code.
 */
package com.example.yunmeibao.yunmeibao.message.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.PopSourceMoudel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun goodsDetailRequest(
    map: Map<String, Any>,
    callBackImp: AndCallBackImp<PopSourceMoudel>
) {
    // Each map entry becomes a JSON field; await suspends until the reply is parsed, and a network
    // or parse failure throws to the caller without invoking either callback.
    val moudel: PopSourceMoudel = RxHttp.postJson("http://api.example//app/yundaoYdSourceOfGoods/goodsDetail")
        .addAll(map)
        .await(GoodsDetailParser())
    // Only the exact string "200" reaches onSuccess; any other code, such as "500", hands the same
    // parsed model to onError.
    when(moudel.code){
        "200" -> callBackImp.onSuccess(moudel)
        else -> callBackImp.onError(moudel)
    }
}
