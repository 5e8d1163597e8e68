/*
 * Loads four kinds of "mine" screen data (feedback list, footprint statistics, store visit
 * records, appointment records) by posting the caller's map as a JSON body and handing the parsed
 * model to an AndCallBackImp. All four methods follow the same path inside rxLifeScope: show
 * loading, await the typed response, check its code, then hide loading. Only a "200" response
 * reaches the callback; server errors and thrown failures end in a toast.
 */
package com.example.yunmeibao.yunmeibao.mine.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.home.moudel.FeedbackModel
import com.example.yunmeibao.yunmeibao.mine.moudel.FootprintListModel
import com.example.yunmeibao.yunmeibao.mine.moudel.FootprintModel
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.code
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class FootprintViewMoudel : BaseViewModel() {
    /**
     * 返回意见反馈列表
     */
    fun feedBackList(map: Map<String, String>, callBackImp: AndCallBackImp<FeedbackModel>) {
        // The four lambdas are, in order, the request body, the error handler, the start hook that
        // shows loading, and the finish hook that hides it once the coroutine ends, whether it
        // succeeded or failed.
        rxLifeScope.launch({
            // Each map entry becomes a field of the JSON body; await suspends until the response
            // is parsed into FeedbackModel.
            val model = RxHttp.postJson("http://backend.example//app/ymbFeedback/feedBackList")
                    .addAll(map)
                    .await<FeedbackModel>()
            // The code is compared as a string, so only exactly "200" counts as success; "500"
            // would toast the server message instead.
            when (model.code) {
                "200" -> {
                    callBackImp.onSuccess(model)
                }
                else -> {
                    showToastUI(model.msg)
                }
            }
        }, {
            val errCode = it.code
            val errMsg = it.msg
            // Network or parse failures only show a toast, so the caller never hears about them
            // through callBackImp.
            showToastUI(errMsg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }
/**
 * 获取足迹统计
 */
fun getFootPrintStastic(map:Map<String,String>,callBackImp: AndCallBackImp<FootprintModel>) {
    rxLifeScope.launch({
        val model = RxHttp.postJson("http://backend.example//app/footPrint/getFootPrintStastic")
                .addAll(map)
                .await<FootprintModel>()
        when (model.code) {
            "200" -> {
                callBackImp.onSuccess(model)
            }
            else -> {
                showToastUI(model.msg)
            }
        }
    }, {
        val errCode = it.code
        val errMsg = it.msg
        showToastUI(errMsg)
    }, {
        showLoadingUI("数据加载中...", true)
    }, {
        hideLoadingUI()
    })
}

/**
 * 到店记录
 */
fun getFootPrintList(map:Map<String,String>,callBackImp: AndCallBackImp<FootprintListModel>) {
    rxLifeScope.launch({
        // Parses into the same FootprintListModel type as the appointment list below, so one
        // callback type serves both record lists.
        val model = RxHttp.postJson("http://backend.example//app/footPrint/getFootPrintList")
                .addAll(map)
                .await<FootprintListModel>()
        when (model.code) {
            "200" -> {
                callBackImp.onSuccess(model)
            }
            else -> {
                showToastUI(model.msg)
            }
        }
    }, {
        val errCode = it.code
        val errMsg = it.msg
        showToastUI(errMsg)
    }, {
        showLoadingUI("数据加载中...", true)
    }, {
        hideLoadingUI()
    })
}

/**
 * 预约记录
 */
fun getFootPrintAppointList(map:Map<String,String>,callBackImp: AndCallBackImp<FootprintListModel>) {
    rxLifeScope.launch({
        val model = RxHttp.postJson("http://backend.example//app/footPrint/getFootPrintAppointList")
                .addAll(map)
                .await<FootprintListModel>()
        when (model.code) {
            "200" -> {
                callBackImp.onSuccess(model)
            }
            else -> {
                showToastUI(model.msg)
            }
        }
    }, {
        val errCode = it.code
        val errMsg = it.msg
        showToastUI(errMsg)
    }, {
        showLoadingUI("数据加载中...", true)
    }, {
        hideLoadingUI()
    })
}

}
