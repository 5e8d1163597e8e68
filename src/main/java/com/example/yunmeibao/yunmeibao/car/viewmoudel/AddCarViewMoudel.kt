package com.example.yunmeibao.yunmeibao.car.viewmoudel

import com.example.yunmeibao.yunmeibao.home.viewmoudel.proLaunch

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.utils.UrlString
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 新增 / 修改车辆.
 */
class AddCarViewMoudel : BaseViewModel() {

    /**
     * Saves the vehicle. The map is sent as form fields, like the other vehicle requests of
     * CarViewMoudel; "type" = "update" turns the add into an edit. A refused save goes to onError.
     */
    fun uploadBack(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        proLaunch {
            val moudel = RxHttp.postForm(UrlString.url_upload_car)
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (moudel.code) {
                "200" -> {
                    callBackImp.onSuccess(moudel)
                }
                else -> {
                    callBackImp.onError(moudel)
                }
            }
        }
    }
}
