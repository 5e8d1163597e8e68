package com.example.yunmeibao.yunmeibao.car.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.utils.UrlString
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.code
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.msg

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
        rxLifeScope.launch(
            {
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
            },
            {
                it.code
                showToastUI(it.msg)
            },
            {
                showLoadingUI("数据加载中...", true)
            },
            {
                hideLoadingUI()
            }
        )
    }
}
