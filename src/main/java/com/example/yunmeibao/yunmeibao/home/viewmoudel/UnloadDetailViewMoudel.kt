/*
 * Wraps six backend requests for unload-detail screens, each launched in the view model's
 * lifecycle-bound coroutine scope. Every method follows the same shape: it builds a request from
 * the caller's map, awaits a parsed model, then routes on the model's string code, with a loading
 * indicator shown at start and hidden at finish. Only the exact string "200" counts as success.
 * Other codes go to the callback's onError, except in getUnLoadingList, which shows the server
 * message as a toast instead. Request or parse failures never reach the callback and only produce
 * a toast.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.SealdetailMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.VedioManagerMoudel
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.code
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * Holds no fields of its own, so each method starts an independent request, and results reach the
 * caller only through the supplied AndCallBackImp.
 */
class UnloadDetailViewMoudel() : BaseViewModel(){

    /** 获取卸货预约列表 */
    fun getUnLoadingList(map: Map<String,String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            // A non-200 code here is reported only by toast, so the callback hears about success
            // alone and the caller gets no failure signal through it.
            val moudel = RxHttp.postJson("http://api.example//app/appointmentunloading/getAppointmentList")
                    .addAll(map)
                    .await<EmptyDataMoudel>()
            when(moudel.code){
                "200"-> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }

        }, {
            val code = it.code
            // 错误回调
            showToastUI(it.msg)
        }, {
            // 开始回调
            showLoadingUI("数据加载中...",true)
        }, {
            // 完成回调
            hideLoadingUI()
        })
    }

    /** 获取卸货码详情 */
    fun getCodeInfo(map: Map<String,String>,url:String, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        // Unlike the other methods, the endpoint comes from the caller, so this one handler serves
        // whichever code-detail URL the screen passes in.
        rxLifeScope.launch({
            val moudel = RxHttp.postJson(url)
                    .addAll(map)
                    .await<EmptyDataMoudel>()
            // A non-200 model is still handed back through onError, so the caller can read its
            // code or message and decide what to show.
            when(moudel.code){
                "200"->callBackImp.onSuccess(moudel)
                else-> callBackImp.onError(moudel)
            }

        }, {
            val code = it.code
            // 错误回调
            showToastUI(it.msg)
        }, {
            // 开始回调
            showLoadingUI("数据加载中...",true)
        }, {
            // 完成回调
            hideLoadingUI()
        })
    }

    /**获取铅封、磅单图片*/
    fun getSealInfo(map: Map<String,String>, callBackImp: AndCallBackImp<SealdetailMoudel>) {
        rxLifeScope.launch({
            val moudel = RxHttp.postJson("http://api.example//app/seal/getSealInfo")
                    .addAll(map)
                    .await<SealdetailMoudel>()
            when(moudel.code){
                "200"->callBackImp.onSuccess(moudel)
                else-> callBackImp.onError(moudel)
            }
        }, {
            val code = it.code
            // 错误回调
            showToastUI(it.msg)
        }, {
            // 开始回调
            showLoadingUI("数据加载中...",true)
        }, {
            // 完成回调
            hideLoadingUI()
        })
    }

    /**获取GPS设备信息*/
    fun getGpsInfo(map: Map<String,String>, callBackImp: AndCallBackImp<SealdetailMoudel>) {
        rxLifeScope.launch({
            // The response parses into SealdetailMoudel, the same model as the seal request, so
            // both screens read their result through one type.
            val moudel = RxHttp.postJson("http://api.example//app/gps/getDeviceInfo")
                    .addAll(map)
                    .await<SealdetailMoudel>()
            when(moudel.code){
                "200"->callBackImp.onSuccess(moudel)
                else-> callBackImp.onError(moudel)
            }
        }, {
            val code = it.code
            // 错误回调
            showToastUI(it.msg)
        }, {
            // 开始回调
            showLoadingUI("数据加载中...",true)
        }, {
            // 完成回调
            hideLoadingUI()
        })
    }

    /**重启*/
    fun reboot(map: Map<String,String>, callBackImp: AndCallBackImp<EmptyDataMoudel>,id:String) {
        rxLifeScope.launch({
            // The id is concatenated onto the path as is, so id "A1" gives a path ending in
            // /reboot/A1, and the map then adds any further parameters.
            val moudel = RxHttp.get("http://203.0.113.10:10002/msgSendApi/reboot/" + id)
                    .addAll(map)
                    .await<EmptyDataMoudel>()
            when(moudel.code){
                "200"->callBackImp.onSuccess(moudel)
                else-> callBackImp.onError(moudel)
            }
        }, {
            val code = it.code
            // 错误回调
            showToastUI(it.msg)
        }, {
            // 开始回调
            showLoadingUI("数据加载中...",true)
        }, {
            // 完成回调
            hideLoadingUI()
        })
    }

    /**实时播放*/
    fun startRealtimePlay(map: Map<String,String>, callBackImp: AndCallBackImp<VedioManagerMoudel>,deviceNum:String) {
        rxLifeScope.launch({
            // Channel 1 and stream type 1 are fixed in the URL, and only clientId varies, taken
            // from deviceNum, so every call requests that same channel and stream for the given
            // device.
            val moudel = RxHttp.get("http://video.example/sky/realTime/startRealtimePlay?channelNo=1&streamType=1&clientId=" + deviceNum)
                    .addAll(map)
                    .await<VedioManagerMoudel>()
            when(moudel.code){
                "200"->callBackImp.onSuccess(moudel)
                else-> callBackImp.onError(moudel)
            }
        }, {
            val code = it.code
            // 错误回调
            showToastUI(it.msg)
        }, {
            // 开始回调
            showLoadingUI("数据加载中...",true)
        }, {
            // 完成回调
            hideLoadingUI()
        })
    }
}
