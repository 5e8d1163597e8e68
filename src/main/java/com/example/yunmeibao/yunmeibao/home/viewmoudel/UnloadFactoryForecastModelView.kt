/*
 * Sends POST requests with a JSON body to backend endpoints for the unloading-forecast screen and
 * hands typed responses back through AndCallBackImp callbacks. Most methods start a coroutine in
 * rxLifeScope with four lambdas: the request, a failure handler, a start step that shows a loading
 * dialog, and an end step that hides it. A response whose code is "200" goes to onSuccess. Any
 * other code either shows the server message as a toast or goes to onError, depending on the
 * method. The class keeps no state of its own and relies on the BaseViewModel UI helpers.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.FactoryTypeMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.SupplierMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.UnladFactoryMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.PersonalDataModel
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.getCode
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.getMsg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

//卸载单预测
class UnloadFactoryForecastModelView : BaseViewModel() {


    /**
     * 查询合作厂商列表
     */
    fun loadUnloadFactoryList(
        map: MutableMap<String, String>,
        callBackImp: AndCallBackImp<UnladFactoryMoudel>
    ) {
        // The lambdas are passed in a fixed order: body, failure, start, finish. Swapping them
        // would, for example, run hideLoadingUI before the request.
        rxLifeScope.launch({
            // 创建请求
            val await = RxHttp.postJson("http://backend.example//app/forecastserviceApi/getIsForecastVenderInfoList")
                .addAll(map)
                .await<UnladFactoryMoudel>()
            // The status is compared as the string "200". A response such as code "500" only shows
            // a toast with its msg, and callBackImp is never called, so the caller gets no signal.
            when (await.code) {
                "200" -> {
                    callBackImp.onSuccess(await)
                }
                else -> {
                    showToastUI(await.msg)
                }
            }
        }, {
            //请求失败
            val code = it.getCode()
            // This branch runs when await throws, for example on a network or parsing failure. The
            // error's message is shown as a toast and the callback is skipped, so the caller is
            // not told.
            val msg = it.getMsg()
            showToastUI(msg)
        }, {
            //请求开始
            showLoadingUI("数据加载中...", true)
        }, {
            //请求结束
            hideLoadingUI()
        })
    }

    /**
     * 查询供应单位列表 (url: the list the picker's caller needs)
     */
    fun loadSupplierList(url: String, map: Map<String, String>, callBackImp: AndCallBackImp<SupplierMoudel>) {
        // Unlike the other methods, the endpoint comes from the caller and the request runs
        // through proLaunch rather than the four-lambda rxLifeScope form, so no loading text is
        // set here.
        proLaunch {
            val await = RxHttp.postJson(url).addAll(map).await<SupplierMoudel>()
            // This applies the same "200" rule: success goes to the callback, and any other code
            // only produces a toast.
            if (await.code == "200") callBackImp.onSuccess(await) else showToastUI(await.msg)
        }
    }

    /**
     * 查询厂商类型
     */
    fun loadFactoryType(map: MutableMap<String, String>, callBackImp: AndCallBackImp<FactoryTypeMoudel>) {
        // Fetches factory types with the same start, finish and failure handling as the
        // cooperating-factory list.
        rxLifeScope.launch({
            // 创建请求
            val await = RxHttp.postJson("http://backend.example//app/sysDict/getVenderInfoType")
                .addAll(map)
                .await<FactoryTypeMoudel>()
            when (await.code) {
                "200" -> {
                    callBackImp.onSuccess(await)
                }
                else -> {
                    showToastUI(await.msg)
                }
            }
        }, {
            //请求失败
            val code = it.getCode()
            val msg = it.getMsg()
            showToastUI(msg)
        }, {
            //请求开始
            showLoadingUI("数据加载中...", true)
        }, {
            //请求结束
            hideLoadingUI()
        })
    }

    /**
     * 校验厂商是否合作
     */
    fun checkVenderInfoHasCooperate(
        map: MutableMap<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        rxLifeScope.launch({
            // 创建请求
            val await = RxHttp.postJson("http://backend.example//app/forecastserviceApi/checkVenderInfoHasCooperate")
                .addAll(map)
                .await<EmptyDataMoudel>()
            // A non-200 response goes to callBackImp.onError with the whole response instead of a
            // toast. This lets the caller decide how to react when the cooperation check fails.
            when (await.code) {
                "200" -> {
                    callBackImp.onSuccess(await)
                }
                else -> {
                    callBackImp.onError(await)
                }
            }
        }, {
            //请求失败
            val code = it.getCode()
            val msg = it.getMsg()
            showToastUI(msg)
        }, {
            //请求开始
            showLoadingUI("数据加载中...", true)
        }, {
            //请求结束
            hideLoadingUI()
        })
    }

    /**
     * 执行身份证校验
     */
    fun idCardCheck(
        map: MutableMap<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        rxLifeScope.launch({
            // 创建请求
            val await = RxHttp.postJson("http://backend.example//app/forecastserviceApi/idCardCheck")
                .addAll(map)
                .await<EmptyDataMoudel>()
            // As with the cooperation check, a rejected ID card reaches the caller through onError
            // rather than a toast.
            when (await.code) {
                "200" -> {
                    callBackImp.onSuccess(await)
                }
                else -> {
                    callBackImp.onError(await)
                }
            }
        }, {
            //请求失败
            val code = it.getCode()
            val msg = it.getMsg()
            showToastUI(msg)
        }, {
            //请求开始
            showLoadingUI("数据加载中...", true)
        }, {
            //请求结束
            hideLoadingUI()
        })
    }

    /**
     * Loads personal data. A non-200 code only produces a toast, and onSuccess runs only for
     * "200".
     */
    fun getPersonalData(map: MutableMap<String, String>,callBackImp: AndCallBackImp<PersonalDataModel>) {
        rxLifeScope.launch({
            // 创建请求
            val await = RxHttp.postJson("http://backend.example//app/sysUser/getPersonalData")
                .addAll(map)
                .await<PersonalDataModel>()

            when (await.code) {
                "200" -> {
                    callBackImp.onSuccess(await)
                }
                else -> {
                    showToastUI(await.msg)
                }
            }
        }, {
            //请求失败
            val code = it.getCode()
            val msg = it.getMsg()
            showToastUI(msg)
        }, {
            //请求开始
            showLoadingUI("数据加载中...", true)
        }, {
            //请求结束
            hideLoadingUI()
        })

    }
}
