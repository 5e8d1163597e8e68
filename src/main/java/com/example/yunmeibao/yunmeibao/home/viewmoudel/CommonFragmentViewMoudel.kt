package com.example.yunmeibao.yunmeibao.home.viewmoudel


import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 紧急预约待同意列表 (货主 / 预报人).
 */
class CommonFragmentViewMoudel : BaseViewModel() {

    /**
     * 同意或者拒绝 a booking: url is the agree-or-refuse endpoint of the list's type; the map holds
     * the row id, flag ("1" agree / "0" refuse) and the refuse reason. Entries without a value are
     * left out of the request.
     */
    fun getAgreeOrRefuse(map: Map<String, Any?>, url: String, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        // HashMap<String, Any> cannot hold null, so entries without a value are dropped. For
        // example, {id="7", flag="1", reason=null} sends only id and flag.
        val params = HashMap<String, Any>()
        for ((key, value) in map) {
            if (value != null) {
                params[key] = value
            }
        }
        proLaunch {
            val moudel = RxHttp.postJson(url)
                .addAll(params)
                .await<EmptyDataMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }
}
