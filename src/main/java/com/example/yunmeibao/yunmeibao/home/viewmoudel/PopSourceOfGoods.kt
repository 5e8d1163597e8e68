/*
 * Posts the caller's map as JSON to the pop-source-of-goods endpoint, parses the reply into a
 * PopSourceMoudel and reports it through one callback.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.PopSourceMoudel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * describe：弹出货源
 *
 */
suspend fun popSourceOfGoods(map: Map<String, Any>, callBackImp: AndCallBackImp<PopSourceMoudel>) {
    val moudel =
        RxHttp.postJson("http://api.example//app/yundaoYdSourceOfGoods/popSourceOfGoods")
            .addAll(map)
            .await<PopSourceMoudel>(PopSourceOfGoodsParser())
    // Code "200" means success; every other value goes to onError.
    if (moudel.code != "200") {
        callBackImp.onError(moudel)
    } else {
        callBackImp.onSuccess(moudel)
    }
}
