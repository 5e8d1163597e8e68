package com.example.yunmeibao.yunmeibao.car.viewmoudel

import com.example.yunmeibao.yunmeibao.home.viewmoudel.proLaunch

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.utils.UrlString
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 车厢尺寸 / 铁件位置.
 */
class TiepieceViewMoudel : BaseViewModel() {

    /**
     * Saves the box size of a vehicle (diverNumber, tiepiece, boxheight, height, length, width),
     * sent as form fields like the other vehicle requests. Only a "200" reply reaches the
     * callback; any other code shows the server message.
     */
    fun tiepieceAdd(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        proLaunch {
            val moudel = RxHttp.postForm(UrlString.url_tiepiece_add)
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (moudel.code) {
                "200" -> {
                    callBackImp.onSuccess(moudel)
                }
                else -> {
                    showToastUI(moudel.msg)
                }
            }
        }
    }
}
