/*
 * Each method sends one POST request through RxHttp inside rxLifeScope, showing a loading
 * indicator in onStart and hiding it in onFinally, whether the request succeeds or fails. A
 * response whose code is not the string "200" only shows its server message as a toast; any other
 * response is handed to the caller's AndCallBackImp.onSuccess. Exceptions raised during the
 * request land in onError, which toasts the error message. The methods share no state of their
 * own, so they can be called in any order; only loadCarList reads outside state, the "menuRole"
 * value in default MMKV.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.customer.moudel.FeedBackModel
import com.example.yunmeibao.yunmeibao.home.moudel.ChooseGoodsMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.WarningListModel
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.code
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.msg
import com.tencent.mmkv.MMKV

import java.io.File

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class WarningManageViewModel : BaseViewModel() {


    /**
     * Fetches the warning list, posting the map entries as JSON fields. The role is read on every
     * call, so a changed role takes effect on the next call.
     */
    fun loadCarList(map: Map<String, String>, callBackImp: AndCallBackImp<WarningListModel>) {
        rxLifeScope.launch(block = {
            val role = MMKV.defaultMMKV().getString("menuRole","")

            //角色为3时加载货主审核列表
            var listUrl = "http://api.example//app/driverWarning/warningList"
            if(role == "3"){
                // Only the exact string "3" switches endpoints. A missing key yields the default
                // "", and a value such as "03" also keeps the general warningList URL.
                listUrl = "http://api.example//app/driverWarning/shipperWarningApproveList"
            }

            val mgetApi = RxHttp.postJson(listUrl).addAll(map)
                .await<WarningListModel>()
            if (mgetApi.code != "200") {
                // On a non-"200" code the callback is not invoked, so callers get no signal apart
                // from the toast.
                showToastUI(mgetApi.msg)
            } else {
                callBackImp.onSuccess(mgetApi)
            }
        }, onError = {
            var code = it.code
            var msg = it.msg
            showToastUI(msg)
        }, onStart = {
            showLoadingUI("数据加载中...", true)
        }, onFinally = {
            hideLoadingUI()
        })
    }

    /**
     * Posts the map to the shipper approval endpoint. The empty response model matters only for
     * telling success apart from failure.
     */
    fun shenhe(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        rxLifeScope.launch({
            val muCommAPI =
                RxHttp.postJson("http://api.example//app/driverWarning/shipperApprove").addAll(map)
                    .await<EmptyDataMoudel>()
            if (muCommAPI.code != "200") {
                showToastUI(muCommAPI.msg)
            } else {
                callBackImp.onSuccess(muCommAPI)
            }
        }, onError = {
            var code = it.code
            var msg = it.msg
            showToastUI(msg)
        }, onStart = {
            showLoadingUI("数据加载中...", true)
        }, onFinally = {
            hideLoadingUI()
        })


    }

    /**
     * Uploads one picture as a multipart form: the file goes in the part named "image" and the map
     * entries become extra form fields. filePath is not checked here.
     */
    fun uploadImage(
        map: Map<String, String>,
        filePath: String,
        callBackImp: AndCallBackImp<FeedBackModel>
    ) {
        rxLifeScope.launch({
            // The declared type lets the generic await() infer which model to parse.
            val muCommAPI : FeedBackModel =
                RxHttp.postForm("http://api.example//app/pic/uploadPic")
                    .addFile("image",File(filePath))
                    .addAll(map)
                    .await()
            if (muCommAPI.code != "200") {
                showToastUI(muCommAPI.msg)
            } else {
                callBackImp.onSuccess(muCommAPI)
            }
        }, onError = {
            var code = it.code
            var msg = it.msg
            showToastUI(msg)
        }, onStart = {
            showLoadingUI("数据加载中...", true)
        }, onFinally = {
            hideLoadingUI()
        })


    }

    //预警单分配
    fun warnUp(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            val muCommAPI = RxHttp.postJson("http://api.example//app/driverWarning/saveWarnAudo").addAll(map)
                .await<EmptyDataMoudel>()
            if (muCommAPI.code != "200") {
                showToastUI(muCommAPI.msg)
            } else {
                callBackImp.onSuccess(muCommAPI)
            }
        }, onError = {
            var code = it.code
            var msg = it.msg
            showToastUI(msg)
        }, onStart = {
            showLoadingUI("数据加载中...", true)
        }, onFinally = {
            hideLoadingUI()
        })


    }

    //获取货品列表
    fun approveType(map: Map<String, String>,callBackImp: AndCallBackImp<ChooseGoodsMoudel>){
        rxLifeScope.launch({
            val muCommAPI = RxHttp.postJson("http://api.example//app/driverWarning/approveType").addAll(map)
                .await<ChooseGoodsMoudel>()
            if (muCommAPI.code != "200") {
                showToastUI(muCommAPI.msg)
            } else {
                callBackImp.onSuccess(muCommAPI)
            }
        }, onError = {
            var code = it.code
            var msg = it.msg
            showToastUI(msg)
        }, onStart = {
            showLoadingUI("数据加载中...", true)
        }, onFinally = {
            hideLoadingUI()
        })
    }
}
