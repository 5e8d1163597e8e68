/*
 * Wraps four backend endpoints for vehicle lists, deletion, vehicle detail and GPS device info, so
 * screens can request data through callbacks. Every method follows the same order: show the
 * loading dialog, post the caller's map, parse the response into a model, check its code, then
 * hide the dialog. Each request is launched in rxLifeScope, the coroutine scope that belongs to
 * this view model. The callback receives data only when the response code equals "200". Otherwise
 * the server message is shown as a toast, except in the GPS call.
 */
package com.example.yunmeibao.yunmeibao.car.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.car.moudel.CarDetailMoudel
import com.example.yunmeibao.yunmeibao.car.moudel.CarMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.SealdetailMoudel
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.code
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class CarViewMoudel :BaseViewModel(){
    /**
     * Sends each map entry as a form field and passes the parsed CarMoudel to onSuccess.
     */
    fun loadCarList(map: Map<String, String>, callBackImp: AndCallBackImp<CarMoudel>) {
        rxLifeScope.launch(
            {
                val CarListMoudel = RxHttp.postForm("http://api.example//app/ymbDiversLogisticsinfo/selectSJ")
                    .addAll(map)
                    .await<CarMoudel>()
                // The code is compared as the string "200". Any other value, including a missing
                // code, only shows msg as a toast, and callBackImp is never called, so the caller
                // gets no failure signal.
                when (CarListMoudel.code) {
                    "200" -> {
                        callBackImp.onSuccess(CarListMoudel)
                    }
                    else -> {
                        showToastUI(CarListMoudel.msg)
                    }
                }
            },
            {
                it.code
                // Network and parsing exceptions land here. The error text is shown as a toast,
                // and the callback is skipped just as in the non-200 branch.
                showToastUI(it.msg)
            },
            {
                // The dialog opens before the request is sent. The final lambda closes it on both
                // success and failure.
                showLoadingUI("数据加载中...", true)
            },
            {
                hideLoadingUI()
            }
        )
    }
    /**
     * Uses the same form-post flow and CarMoudel result as loadCarList, against the delete
     * endpoint.
     */
    fun deleteCar(map: Map<String, String>, callBackImp: AndCallBackImp<CarMoudel>) {
        rxLifeScope.launch(
            {
                val CarListMoudel = RxHttp.postForm("http://api.example//app/ymbDiversLogisticsinfo/deletSJ")
                    .addAll(map)
                    .await<CarMoudel>()
                when (CarListMoudel.code) {
                    "200" -> {
                        callBackImp.onSuccess(CarListMoudel)
                    }
                    else -> {
                        showToastUI(CarListMoudel.msg)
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
    /**
     * Uses the same flow as loadCarList, but parses the response into CarDetailMoudel.
     */
    fun loadCarDetail(map: Map<String, String>, callBackImp: AndCallBackImp<CarDetailMoudel>) {
        rxLifeScope.launch(
            {
                val CarDetailMoudel = RxHttp.postForm("http://api.example//app/ymbDiversLogisticsinfo/queryVehicleAuthInfo")
                    .addAll(map)
                    .await<CarDetailMoudel>()
                when (CarDetailMoudel.code) {
                    "200" -> {
                        callBackImp.onSuccess(CarDetailMoudel)
                    }
                    else -> {
                        showToastUI(CarDetailMoudel.msg)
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
    /**
     * Sends the map as a JSON body, so the map may hold null values.
     */
    fun getGpsInfo(map: Map<String, String?>, callBackImp: AndCallBackImp<SealdetailMoudel>) {
        rxLifeScope.launch(
            {
                val SealdetailMoudel = RxHttp.postJson("http://api.example//app/gps/getDeviceInfo")
                    .addAll(map)
                    .await<SealdetailMoudel>()
                when (SealdetailMoudel.code) {
                    "200" -> {
                        callBackImp.onSuccess(SealdetailMoudel)
                    }
                    else -> {
                        // Unlike the other methods, a non-200 response passes the whole model to
                        // onError and shows no toast.
                        callBackImp.onError(SealdetailMoudel)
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
