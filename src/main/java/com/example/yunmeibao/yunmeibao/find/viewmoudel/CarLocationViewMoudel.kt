/*
 * Asks the server for a vehicle's latest position by plate and optional appointment number, and
 * hands a "200" reply to the caller's callback. Any other code only shows the server message, so
 * the callback never hears of the failure.
 */
package com.example.yunmeibao.yunmeibao.find.viewmoudel


import com.example.yunmeibao.yunmeibao.home.viewmoudel.proLaunch
import com.example.yunmeibao.yunmeibao.home.moudel.CarLocationMoudel
import com.example.yunmeibao.yunmeibao.utils.UrlString
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 查看车辆位置.
 */
class CarLocationViewMoudel : BaseViewModel() {

    /** 车辆最新位置 (platenum[, appointmentnum])：data{lastTime, address, lat, lon}. */
    fun loadCarLocatin(map: Map<String, String>, callBackImp: AndCallBackImp<CarLocationMoudel>) {
        proLaunch {
            // The plate and optional appointmentnum from the map become the JSON body; the reply
            // is parsed into CarLocationMoudel.
            val moudel = RxHttp.postJson(UrlString.url_car_location)
                .addAll(map)
                .await<CarLocationMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }
    }
}
