/*
 * ViewModel that sends mine-selection and unloading-appointment requests to the server, each
 * method on its own. Every method follows the same path: it starts a coroutine, shows a loading
 * dialog, posts the map as a JSON body, awaits a typed model and checks its code. A "200" reply
 * goes to onSuccess. Any other code is either shown as a toast or passed to onError, depending on
 * the method. The methods share only the base URL, and none of them needs to be called before
 * another.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.ChooseGoodsMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.ChooseMineMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MineAllModel
import com.example.yunmeibao.yunmeibao.home.moudel.ProductBysupplyModel
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.code
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * Every request path is built by adding to this constant, so changing it moves all eight endpoints
 * together.
 */
private const val baseUrl = "https://app-server.example/"

class ChooseMineModelView :BaseViewModel(){

    /**
     * Each map entry becomes a field in the JSON body. On a non-200 reply this method only shows
     * the server's message, so the caller's callback is never invoked on failure.
     */
    fun getForecastMine(map: Map<String, String>, callBackImp: AndCallBackImp<MineAllModel>) {
        rxLifeScope.launch({
            val model = RxHttp.postJson("${baseUrl}/app/appointmentunloading/getMineList")
                .addAll(map)
                .await<MineAllModel>()
            // The code is compared as a string, so only the exact text "200" counts as success; a
            // reply with code "500" shows its msg as a toast instead.
            if (model.code!="200"){
                showToastUI(model.msg)
            }else{
                callBackImp.onSuccess(model)
            }
        }, {//捕获异常
            it.code
            // Exceptions from the network or from parsing end here and never reach callBackImp, so
            // the caller gets no callback in that case.
            showToastUI(it.msg)
        }, { // 启动
            showLoadingUI("数据加载中...",true)
        }, {// 最终回调
            // This block runs after success, after a non-200 reply and after an exception, so the
            // dialog shown at the start is always dismissed.
            hideLoadingUI()
        })
    }
    /**
     * Unlike getForecastMine, a non-200 reply is handed to onError with the parsed model, so the
     * caller can decide what to do with a failed weather check.
     */
    fun  checkWeatherForecast(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            val moudel = RxHttp.postJson("${baseUrl}/app/appointmentunloading/checkWeatherForecast")
                .addAll(map)
                .await<EmptyDataMoudel>()
            if (moudel.code!="200"){
                callBackImp.onError(moudel)
            }else{
                callBackImp.onSuccess(moudel)
            }
        }, {//捕获异常
            it.code
            showToastUI(it.msg)
        }, { // 启动
            showLoadingUI("数据加载中...",true)
        }, {// 最终回调
            hideLoadingUI()
        })
    }
    /**
     * Follows the same rule as checkWeatherForecast: a non-200 code goes to onError rather than to
     * a toast.
     */
    fun  checkSmart(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            val moudel = RxHttp.postJson("${baseUrl}/app/appointmentunloading/checkSmart")
                .addAll(map)
                .await<EmptyDataMoudel>()
            if (moudel.code!="200"){
                callBackImp.onError(moudel)
            }else{
                callBackImp.onSuccess(moudel)
            }
        }, {//捕获异常
            it.code
            showToastUI(it.msg)
        }, { // 启动
            showLoadingUI("数据加载中...",true)
        }, {// 最终回调
            hideLoadingUI()
        })
    }
    /**
     * A failure here only shows a toast; callBackImp hears about success only.
     */
    fun  chooseMine(map: Map<String, String>, callBackImp: AndCallBackImp<ChooseMineMoudel>){
        rxLifeScope.launch({
            val moudel = RxHttp.postJson("${baseUrl}/app/appointmentunloading/chooseMine")
                .addAll(map)
                .await<ChooseMineMoudel>()
            if (moudel.code!="200"){
                showToastUI(moudel.msg)
            }else{
                callBackImp.onSuccess(moudel)
            }
        }, {//捕获异常
            it.code
            showToastUI(it.msg)
        }, { // 启动
            showLoadingUI("数据加载中...",true)
        }, {// 最终回调
            hideLoadingUI()
        })
    }

    //获取选择仓库船只
    fun loadingProductList(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<ChooseGoodsMoudel>
    ) {
        rxLifeScope.launch({
            // This is the only request under the forecastserviceApi path; the others in this class
            // use appointmentunloading or ymbVenderMineral.
            val moudel = RxHttp.postJson("${baseUrl}/app/forecastserviceApi/loadingProductList")
                .addAll(map)
                .await<ChooseGoodsMoudel>()
            if (moudel.code!="200"){
                showToastUI(moudel.msg)
            }else{
                callBackImp.onSuccess(moudel)
            }
        }, {//捕获异常
            it.code
            showToastUI(it.msg)
        }, { // 启动
            showLoadingUI("数据加载中...",true)
        }, {// 最终回调
            hideLoadingUI()
        })
    }

    //获取选择仓库船只
    fun loadingProductListFor(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<MineAllModel>
    ) {
        rxLifeScope.launch({
            // The reply is decoded into MineAllModel, the same type that getForecastMine returns,
            // although it comes from a different endpoint.
            val model = RxHttp.postJson("${baseUrl}/app/ymbVenderMineral/getPorductList")
                .addAll(map)
                .await<MineAllModel>()
            if (model.code!="200"){
                showToastUI(model.msg)
            }else{
                callBackImp.onSuccess(model)
            }
        }, {//捕获异常
            it.code
            showToastUI(it.msg)
        }, { // 启动
            showLoadingUI("数据加载中...",true)
        }, {// 最终回调
            hideLoadingUI()
        })
    }

    //获取选择仓库接收数量
    fun getProductBySupplyNotice(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<ProductBysupplyModel>
    ) {
        rxLifeScope.launch({
            // A non-200 code is passed to onError, so the caller must handle a refused quantity
            // lookup itself; no toast is shown for it.
            val model = RxHttp.postJson("${baseUrl}/app/appointmentunloading/getProductBySupplyNotice")
                .addAll(map)
                .await<ProductBysupplyModel>()
            if (model.code!="200"){
                callBackImp.onError(model)
            }else{
                callBackImp.onSuccess(model)
            }
        }, {//捕获异常
            it.code
            showToastUI(it.msg)
        }, { // 启动
            showLoadingUI("数据加载中...",true)
        }, {// 最终回调
            hideLoadingUI()
        })
    }


    //判断是否能选择时段调用
    fun checkMineCanTimeSlot(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        rxLifeScope.launch({
            // Whether a time slot may be chosen is decided only by the reply code: "200" calls
            // onSuccess and any other code calls onError.
            val moudel = RxHttp.postJson("${baseUrl}/app/appointmentunloading/checkMineCanTimeSlot")
                .addAll(map)
                .await<EmptyDataMoudel>()
            if (moudel.code!="200"){
                callBackImp.onError(moudel)
            }else{
                callBackImp.onSuccess(moudel)
            }
        }, {//捕获异常
            it.code
            showToastUI(it.msg)
        }, { // 启动
            showLoadingUI("数据加载中...",true)
        }, {// 最终回调
            hideLoadingUI()
        })
    }
}
