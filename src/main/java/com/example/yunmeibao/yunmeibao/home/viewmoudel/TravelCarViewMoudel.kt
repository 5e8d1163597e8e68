/*
 * Wraps eight server endpoints for car stops, trip tracks, parking charges and routes. Each method
 * posts the caller's map as a JSON body and hands the typed reply to an AndCallBackImp. Every call
 * takes the same path: show a loading dialog, await the response, branch on the string code "200",
 * and hide the dialog when the call ends. Replies with another code are toasted by the first six
 * methods but passed to onError by getStandardRoute and getRoutList. Transport or parse failures
 * are only toasted, so no callback fires for them.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.RoutDetailMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.CarStopMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.RecentLocusPlatenumMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.SearchListMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.TravelCarMoudel
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.code
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * Holds no state of its own. The toast and loading helpers it calls are inherited from
 * BaseViewModel, and each request runs independently in rxLifeScope.
 */
class TravelCarViewMoudel : BaseViewModel() {
    //加载可停车地点
    fun loadCarStop(map: MutableMap<String, String>, callBackImp: AndCallBackImp<CarStopMoudel>){
        // The four lambdas are, in order, the request body, the error handler, the start hook and
        // the finally hook.
        rxLifeScope.launch({
            // addAll copies every map entry into the JSON body. await suspends until the reply is
            // parsed as CarStopMoudel, and an HTTP or parse failure throws to the error lambda
            // instead.
            val request = RxHttp.postJson("http://app.example//app/positionApi/getThirdParkList").addAll(map).await<CarStopMoudel>()
            // Only the exact string "200" counts as success. Any other value, including null,
            // falls to else.
            when(request.code){
                "200" -> {
                    callBackImp.onSuccess(request)
                }else -> {
                    // The callback is not invoked here, so a screen waiting on onSuccess gets no
                    // signal beyond the toast.
                    showToastUI(request.msg)
                }
            }
        }, { e ->
            val code = e.code
            val msg = e.msg
            // Failures thrown by await land here, and only the message is shown to the user.
            showToastUI(msg)
        }, {
            // Runs before the request body starts.
            showLoadingUI("数据加载中...", true)
        }, {
            // Runs after success or failure, so the dialog is dismissed on both paths.
            hideLoadingUI() })
    }

    //加载行车信息
    fun loadCarTravel(map: MutableMap<String, String>, callBackImp:AndCallBackImp<TravelCarMoudel>){
        rxLifeScope.launch({
            // The getLocus reply is parsed as TravelCarMoudel, the same type loadCarTravelHistory
            // uses for getSearchInfoDetail.
            val request = RxHttp.postJson("http://app.example//app/positionApi/getLocus").addAll(map).await<TravelCarMoudel>()
            when(request.code){
                "200" -> {
                    callBackImp.onSuccess(request)
                }else -> {
                    showToastUI(request.msg)
                }
            }
        }, { e ->
            val code = e.code
            val msg = e.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI() })
    }

    //获取停车费用
    fun queryMoney(map: MutableMap<String, String>, callBackImp:AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            // Same flow for the charging endpoint. The map supplies every parameter, and nothing
            // is added here.
            val request = RxHttp.postJson("http://app.example//app/ymbMoneyinfo/getChargingMoney").addAll(map).await<EmptyDataMoudel>()
            when(request.code){
                "200" -> {
                    callBackImp.onSuccess(request)
                }else -> {
                    showToastUI(request.msg)
                }
            }
        }, { e ->
            val code = e.code
            val msg = e.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI() })
    }

    //加载历史行车轨迹
    fun loadHistory(map: MutableMap<String, String>, callBackImp: AndCallBackImp<RecentLocusPlatenumMoudel>){
        rxLifeScope.launch({
            // Targets getRecentLocusPlatenum, while loadCarTravelHistory, under the same Chinese
            // comment, calls getSearchInfoDetail.
            val request = RxHttp.postJson("http://app.example//app/positionApi/getRecentLocusPlatenum").addAll(map).await<RecentLocusPlatenumMoudel>()
            when(request.code){
                "200" -> {
                    callBackImp.onSuccess(request)
                }else -> {
                    showToastUI(request.msg)
                }
            }
        }, { e ->
            val code = e.code
            val msg = e.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI() })
    }

    //加载历史行程轨迹
    fun loadTravelHistory(map: MutableMap<String, String>, callBackImp:AndCallBackImp<SearchListMoudel>){
        rxLifeScope.launch({
            val request = RxHttp.postJson("http://app.example//app/positionApi/getSearchList").addAll(map).await<SearchListMoudel>()
            when(request.code){
                "200" -> {
                    callBackImp.onSuccess(request)
                }else -> {
                    showToastUI(request.msg)
                }
            }
        }, { e ->
            val code = e.code
            val msg = e.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI() })
    }

    //加载历史行车轨迹
    fun loadCarTravelHistory(map: MutableMap<String, String>, callBackImp:AndCallBackImp<TravelCarMoudel>){
        rxLifeScope.launch({
            val request = RxHttp.postJson("http://app.example//app/positionApi/getSearchInfoDetail").addAll(map).await<TravelCarMoudel>()
            when(request.code){
                "200" -> {
                    callBackImp.onSuccess(request)
                }else -> {
                    showToastUI(request.msg)
                }
            }
        }, { e ->
            val code = e.code
            val msg = e.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI() })
    }

    /**
     * Takes a read-only Map, unlike the loaders above. Non-200 replies reach the caller through
     * onError with the parsed model, while thrown failures still only toast.
     */
    fun getStandardRoute(map: Map<String, String>, callBackImp: AndCallBackImp<RoutDetailMoudel>) {
        rxLifeScope.launch({
            val request = RxHttp.postJson("http://app.example//app/mineRouteItem/getRoutCrood")
                .addAll(map).await<RoutDetailMoudel>()
            when(request.code){
                "200"->{
                    callBackImp.onSuccess(request)
                }
                else->{
                    callBackImp.onError(request)
                }
            }
        },{e->
            e.code
            // Only the message reaches the user, and the callback is not told of the failure.
            showToastUI(e.msg)
        },{
            showLoadingUI("数据加载中...", true)
        },{
            hideLoadingUI() })
    }

    /**
     * Same flow as getStandardRoute, but against getRoutList, parsed into the same
     * RoutDetailMoudel type.
     */
    fun getRoutList(map: Map<String, String>, callBackImp: AndCallBackImp<RoutDetailMoudel>) {
        rxLifeScope.launch({
            val request = RxHttp.postJson("http://app.example//app/mineRouteItem/getRoutList")
                .addAll(map).await<RoutDetailMoudel>()
            when(request.code){
                "200"->{
                    callBackImp.onSuccess(request)
                }
                else->{
                    // Example: a reply with code "500" is passed whole to onError, and this method
                    // shows no toast for it.
                    callBackImp.onError(request)
                }
            }
        },{e->
            e.code
            showToastUI(e.msg)
        },{
            showLoadingUI("数据加载中...", true)
        },{
            hideLoadingUI() })
    }
}
