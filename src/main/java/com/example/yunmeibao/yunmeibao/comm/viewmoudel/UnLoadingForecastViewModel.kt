package com.example.yunmeibao.yunmeibao.comm.viewmoudel


import com.example.yunmeibao.yunmeibao.home.viewmoudel.proLaunch
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.utils.UrlString
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 卸货预报 (供货通知单). The two checks answer 201 as a normal "no", so their non-200 replies go
 * to onError for the screen to read the code.
 */
class UnLoadingForecastViewModel : BaseViewModel() {

    /** 是否必须填写热值、硫分、挥发分：201 = required. */
    fun checkVenderMustInsert(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_checkVenderMustInsert)
                .addAll(map)
                .await<EmptyDataMoudel>()
            // 201 is a normal answer here and must not end in a toast; it goes to onError so the
            // screen can decide from moudel.code.
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }

    /** 货主的车型要求：200 = one total vehicle count, 201 = counts per vehicle type. */
    fun checkVenderVehicleType(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_checkVenderVehicleType)
                .addAll(map)
                .await<EmptyDataMoudel>()
            // Same split as above: 201 (counts per vehicle type) reaches onError, where the screen
            // reads the code.
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }

    /** 提交卸货预报. Any code but "200" shows the server message and leaves the form as it is. */
    fun saveSupplyNotice(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_savesupplynotice)
                .addAll(map)
                .await<EmptyDataMoudel>()
            // Unlike the two checks, a refusal here fires no callback; only msg is shown, so the
            // form stays filled.
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }
    }
}
