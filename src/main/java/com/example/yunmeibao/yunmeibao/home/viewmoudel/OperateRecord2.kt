/*
 * Sends an operation-record payload as JSON to the burying-point endpoint and parses the reply
 * with OperateRecord2Parser into an EmptyDataMoudel.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * describe：操作记录
 *
 */
suspend fun operateRecord2(map: Map<String, Any>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
    val moudel =
        RxHttp.postJson("http://api.example//app/yundaoYdBuryingPoint/point")
            .addAll(map)
            .await<EmptyDataMoudel>(OperateRecord2Parser())
    // A code other than "200" reaches no callback at all.
    if (moudel.code == "200") {
        callBackImp.onSuccess(moudel)
    }
}
