/*
 * Wraps each backend call for the find screens in a coroutine launched on the view model's
 * rxLifeScope. Each call posts the caller's map as a JSON body, or as form fields for the image
 * upload, and awaits a typed response. Every method takes the same path: show the loading UI, send
 * the request, and on a "200" code hand the parsed model to the callback's onSuccess. Business
 * failures and thrown request errors both end as a toast of the message, except in the VIP check,
 * which passes a non-"200" model to onError. The methods share no state between calls.
 */
package com.example.yunmeibao.yunmeibao.find.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.IsVIPMoudel
import com.example.yunmeibao.yunmeibao.find.moudel.InteractionModel
import com.example.yunmeibao.yunmeibao.find.moudel.MissionInfoModel
import com.example.yunmeibao.yunmeibao.find.moudel.ScoreInfoMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.FeedbackModel
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.code
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.msg

import java.io.File

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class FragmentFindViewMoudel : BaseViewModel() {
    /**
     * Fetches score info and calls callBackImp only when the response code is "200". On any other
     * code it shows a toast with the server message, and the callback is not invoked, so the
     * caller gets no failure signal.
     */
    fun getMemberScoreInfo(map: MutableMap<String, String>, callBackImp: AndCallBackImp<ScoreInfoMoudel>) {
        // The four lambdas given to launch are, in order, the request body, the error handler, the
        // start action and the finally action.
        rxLifeScope.launch({
            val model = RxHttp.postJson("http://api.example//app/memberScoreApi/memberScoreInfo")
                .addAll(map)
                .await<ScoreInfoMoudel>()
            // The check compares against the string "200", so a null code or any other value, such
            // as "201", counts as failure.
            if ("200" == model.code) {
                callBackImp.onSuccess(model)
            } else {
                showToastUI(model.msg)
            }
        }, {
            // Runs when the request or the parsing throws, and shows that error's message as a
            // toast.
            val code = it.code
            showToastUI(it.msg)
        },
        { showLoadingUI("数据加载中...", true) },
        { hideLoadingUI() })
    }
    /**
     * Posts a sign request whose reply carries no payload, so only the code tells success from
     * failure.
     */
    fun sign(map: MutableMap<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            val model = RxHttp.postJson("http://api.example//app/memberScoreApi/sign")
                .addAll(map)
                .await<EmptyDataMoudel>()
            if ("200" == model.code) {
                callBackImp.onSuccess(model)
            } else {
                showToastUI(model.msg)
            }
        }, {
            val code = it.code
            showToastUI(it.msg)
        },
        { showLoadingUI("数据加载中...", true) },
        { hideLoadingUI() })
    }

    /**
     * A response code other than "200" goes to callBackImp.onError with the parsed model rather
     * than to a toast, which leaves the reaction to the caller. Thrown errors are still only
     * toasted.
     */
    fun checkHasShipperVip(map: MutableMap<String, String>, callBackImp: AndCallBackImp<IsVIPMoudel>) {
        rxLifeScope.launch(
            {
                RxHttp.postJson(Constant.SERVICE_URL + Constant.DRIVER_SERVICE + Constant.CHECK_VIP)
                    .addAll(map)
                    .await<IsVIPMoudel>()
                    .apply {
                        // apply makes the awaited model the receiver, so code and this both refer
                        // to the response.
                        if ("200" == code) callBackImp.onSuccess(this) else callBackImp.onError(this)
                    }
            },
            {
                // 请求发生异常
                val code = it.code
                showToastUI(it.msg)
            },
            {
                showLoadingUI("数据加载中...", true)
            },
            {
                hideLoadingUI()
            })
    }
    /**
     * Fetches score-acquisition records with the same success and toast handling as the other
     * calls.
     */
    fun getMission(map: MutableMap<String, String>, callBackImp: AndCallBackImp<MissionInfoModel>) {
        rxLifeScope.launch({
            val model = RxHttp.postJson("http://api.example//app/scoreRecord/scoreAcquiredInfo")
                .addAll(map)
                .await<MissionInfoModel>()
            if ("200" == model.code) {
                callBackImp.onSuccess(model)
            } else {
                showToastUI(model.msg)
            }
        }, {
            val code = it.code
            showToastUI(it.msg)
        },
        { showLoadingUI("数据加载中...", true) },
        { hideLoadingUI() })

    }
    /**
     * Fetches the feedback list using the caller's map as the query fields.
     */
    fun feedBackList(map: MutableMap<String, String>, callBackImp: AndCallBackImp<FeedbackModel>) {
        rxLifeScope.launch({
            val model = RxHttp.postJson("http://api.example//app/ymbFeedback/feedBackList")
                .addAll(map)
                .await<FeedbackModel>()
            if ("200" == model.code) {
                callBackImp.onSuccess(model)
            } else {
                showToastUI(model.msg)
            }
        }, {
            val code = it.code
            showToastUI(it.msg)
        },
        { showLoadingUI("数据加载中...", true) },
        { hideLoadingUI() })

    }
    /**
     * Sends the file at filePath together with the map's fields, and reports only the response
     * code.
     */
    fun uploadImage(map: MutableMap<String, String>, filePath:String, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            // postForm is used instead of postJson so the file can go as a multipart part named
            // "image" next to the map's entries.
            val model = RxHttp.postForm("http://api.example//app/pic/uploadPicDir")
                .addFile("image", File(filePath))
                .addAll(map)
                .await<EmptyDataMoudel>()
            if ("200" == model.code) {
                callBackImp.onSuccess(model)
            } else {
                showToastUI(model.msg)
            }
        }, {
            val code = it.code
            showToastUI(it.msg)
        },
        { showLoadingUI("数据加载中...", true) },
        { hideLoadingUI() })
    }

    /**
     * Publishes a forum post built from the map; the success reply is an empty model.
     */
    fun publicForum(map: MutableMap<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            val model = RxHttp.postJson("http://api.example//app/interactionForum/publicForum")
                .addAll(map)
                .await<EmptyDataMoudel>()
            if ("200" == model.code) {
                callBackImp.onSuccess(model)
            } else {
                showToastUI(model.msg)
            }
        }, {
            val code = it.code
            showToastUI(it.msg)
        },
        { showLoadingUI("数据加载中...", true) },
        { hideLoadingUI() })
    }

    /**
     * Loads forum entries into an InteractionModel for the caller.
     */
    fun getForumList(map: MutableMap<String, String>, callBackImp: AndCallBackImp<InteractionModel>) {
        rxLifeScope.launch({
            val model = RxHttp.postJson("http://api.example//app/interactionForum/getForumList")
                .addAll(map)
                .await<InteractionModel>()
            if ("200" == model.code) {
                callBackImp.onSuccess(model)
            } else {
                showToastUI(model.msg)
            }
        }, {
            val code = it.code
            showToastUI(it.msg)
        },
        { showLoadingUI("数据加载中...", true) },
        { hideLoadingUI() })
    }

    /**
     * Sends a thumbs action for the entry identified in the map; the success reply is an empty
     * model.
     */
    fun thumbs(map: MutableMap<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            val model = RxHttp.postJson("http://api.example//app/interactionForum/thumbs")
                .addAll(map)
                .await<EmptyDataMoudel>()
            if ("200" == model.code) {
                callBackImp.onSuccess(model)
            } else {
                showToastUI(model.msg)
            }
        }, {
            val code = it.code
            showToastUI(it.msg)
        },
        { showLoadingUI("数据加载中...", true) },
        { hideLoadingUI() })
    }

}
