/*
 * Sends the JSON POST requests for user info, alerts, labels, footprints and member scores, with
 * one method per backend path and every method built the same way. Each method posts the caller's
 * map as the JSON body inside rxLifeScope, so the request is tied to this ViewModel's lifetime,
 * and decodes the reply into the model type named in its signature. A reply whose code string
 * equals "200" goes to the callback's onSuccess. Anything else ends in a toast, or in two methods
 * is dropped, so callers only ever hear about success. Most methods show a loading indicator on
 * start, and every one calls hideLoadingUI when it finishes.
 */
package com.example.yunmeibao.yunmeibao.mine.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.UserInfoMoudel
import com.example.yunmeibao.yunmeibao.find.moudel.CheckDetailMoudel
import com.example.yunmeibao.yunmeibao.find.moudel.ScoreInfoMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.AlertHomeModel
import com.example.yunmeibao.yunmeibao.mine.moudel.FootprintModel
import com.example.yunmeibao.yunmeibao.mine.moudel.UserLabelModel
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.code
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * Holds no fields, so each call starts its own coroutine; two calls can run at once, and their
 * callbacks arrive in whatever order the replies come back.
 */
class FragmentMineViewMoudel : BaseViewModel() {

    /**
     * Posts map to the sysUser/getUserInfo path and decodes a UserInfoMoudel; for example, a reply
     * with code "401" shows its msg as a toast and onSuccess is never called.
     */
    fun getUserInfo(map:Map<String,String>,callBackImp:AndCallBackImp<UserInfoMoudel>){
        // launch runs onStart first and then block; an exception thrown by the request or the
        // decoding goes to onError, and onFinally runs after either outcome, so the indicator is
        // hidden on both paths.
        rxLifeScope.launch(
            block = {
                val moudel = RxHttp.postJson("http://app.backend.example//app/sysUser/getUserInfo").addAll(map).await<UserInfoMoudel>()
                if (moudel.code=="200"){
                    // Success is an exact string match on the decoded model's code field, not the
                    // HTTP status; "200 " or an integer-like variant would not pass.
                    callBackImp.onSuccess(moudel)
                }else{
                    // A failure reported by the server appears only as a toast of the reply's msg;
                    // the callback gets no failure notice.
                    showToastUI(moudel.msg)
                }
            },
            onError = {
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            },
            onStart = {
                showLoadingUI("数据加载中...", true)
            },
            onFinally = {
                hideLoadingUI()
            }
        )
    }

    /**
     * Same flow as getUserInfo against the gps/getAlert path, with the reply decoded into
     * AlertHomeModel.
     */
    fun getAlert(map:Map<String,String>,callBackImp:AndCallBackImp<AlertHomeModel>){
        rxLifeScope.launch(
            block = {
                val moudel = RxHttp.postJson("http://app.backend.example//app/gps/getAlert").addAll(map).await<AlertHomeModel>()
                if (moudel.code=="200"){
                    callBackImp.onSuccess(moudel)
                }else{
                    showToastUI(moudel.msg)
                }
            },
            onError = {
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            },
            onStart = {
                showLoadingUI("数据加载中...", true)
            },
            onFinally = {
                hideLoadingUI()
            }
        )
    }

    /**
     * Uses the same AlertHomeModel as getAlert, so replies from both gps paths must share one
     * shape; only the path differs.
     */
    fun getEnter(map:Map<String,String>,callBackImp:AndCallBackImp<AlertHomeModel>){
        rxLifeScope.launch(
            block = {
                val moudel = RxHttp.postJson("http://app.backend.example//app/gps/getEnter").addAll(map).await<AlertHomeModel>()
                if (moudel.code=="200"){
                    callBackImp.onSuccess(moudel)
                }else{
                    showToastUI(moudel.msg)
                }
            },
            onError = {
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            },
            onStart = {
                showLoadingUI("数据加载中...", true)
            },
            onFinally = {
                hideLoadingUI()
            }
        )
    }

    /**
     * Same flow against sysUser/getUserLabel, with the reply decoded into UserLabelModel.
     */
    fun getUserLabel(map:Map<String,String>,callBackImp:AndCallBackImp<UserLabelModel>){
        rxLifeScope.launch(
            block = {
                val moudel = RxHttp.postJson("http://app.backend.example//app/sysUser/getUserLabel").addAll(map).await<UserLabelModel>()
                if (moudel.code=="200"){
                    callBackImp.onSuccess(moudel)
                }else{
                    showToastUI(moudel.msg)
                }
            },
            onError = {
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            },
            onStart = {
                showLoadingUI("数据加载中...", true)
            },
            onFinally = {
                hideLoadingUI()
            }
        )
    }

    /**
     * Runs without a loading indicator because onStart is empty, and a reply whose code is not
     * "200" is ignored with no toast, so the caller gets neither a callback nor a message; thrown
     * failures still reach onError and are toasted.
     */
    fun operateRecord(map:Map<String,String>,callBackImp:AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch(
            block = {
                val moudel = RxHttp.postJson("http://app.backend.example//app/footPrint/operateRecord")
                    .addAll(map)
                    .await<EmptyDataMoudel>()
                if (moudel.code=="200"){
                    // The EmptyDataMoudel is passed on only as a signal that the call succeeded;
                    // its code is the only field read here.
                    callBackImp.onSuccess(moudel)
                }
            },
            onError = {
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            },
            onStart = {

            },
            onFinally = {
                hideLoadingUI()
            }
        )
    }

    /**
     * Same flow against memberScoreApi/memberScoreInfo, with the reply decoded into
     * ScoreInfoMoudel.
     */
    fun getMemberScoreInfo(map:Map<String,String>,callBackImp:AndCallBackImp<ScoreInfoMoudel>){
        rxLifeScope.launch(
            block = {
                val moudel = RxHttp.postJson("http://app.backend.example//app/memberScoreApi/memberScoreInfo")
                    .addAll(map)
                    .await<ScoreInfoMoudel>()
                if (moudel.code=="200"){
                    callBackImp.onSuccess(moudel)
                }else{
                    showToastUI(moudel.msg)
                }
            },
            onError = {
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            },
            onStart = {
                showLoadingUI("数据加载中...", true)
            },
            onFinally = {
                hideLoadingUI()
            }
        )
    }

    /**
     * Posts the sign request and reports success through EmptyDataMoudel; here, unlike
     * operateRecord, a non-"200" reply shows its msg.
     */
    fun sign(map:Map<String,String>,callBackImp:AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch(
            block = {
                val moudel = RxHttp.postJson("http://app.backend.example//app/memberScoreApi/sign")
                    .addAll(map)
                    .await<EmptyDataMoudel>()
                if (moudel.code=="200"){
                    callBackImp.onSuccess(moudel)
                }else{
                    showToastUI(moudel.msg)
                }
            },
            onError = {
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            },
            onStart = {
                showLoadingUI("数据加载中...", true)
            },
            onFinally = {
                hideLoadingUI()
            }
        )
    }

    /**
     * Posts to memberScoreApi/getSignScoreRecordList and decodes a CheckDetailMoudel; any filter
     * or paging fields must already be in map, since nothing is added here.
     */
    fun getDetailList(map:Map<String,String>,callBackImp:AndCallBackImp<CheckDetailMoudel>){
        rxLifeScope.launch(
            block = {
                val moudel = RxHttp.postJson("http://app.backend.example//app/memberScoreApi/getSignScoreRecordList")
                    .addAll(map)
                    .await<CheckDetailMoudel>()
                if (moudel.code=="200"){
                    callBackImp.onSuccess(moudel)
                }else{
                    showToastUI(moudel.msg)
                }
            },
            onError = {
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            },
            onStart = {
                showLoadingUI("数据加载中...", true)
            },
            onFinally = {
                hideLoadingUI()
            }
        )
    }

    /**
     * Same flow against footPrint/getFootPrintStastic, with the reply decoded into FootprintModel.
     */
    fun getFootPrintStastic(map:Map<String,String>,callBackImp:AndCallBackImp<FootprintModel>){
        rxLifeScope.launch(
            block = {
                val moudel = RxHttp.postJson("http://app.backend.example//app/footPrint/getFootPrintStastic").addAll(map).await<FootprintModel>()
                if (moudel.code=="200"){
                    callBackImp.onSuccess(moudel)
                }else{
                    showToastUI(moudel.msg)
                }
            },
            onError = {
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            },
            onStart = {
                showLoadingUI("数据加载中...", true)
            },
            onFinally = {
                hideLoadingUI()
            }
        )
    }

    /**
     * Behaves like operateRecord: there is no indicator on start, and a reply with a code other
     * than "200" is dropped without a toast, so only thrown failures are shown to the user.
     */
    fun addMemberScore(map:Map<String,String>,callBackImp:AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch(
            block = {
                val moudel = RxHttp.postJson("http://app.backend.example//app/memberScoreApi/addMemberScore")
                    .addAll(map)
                    .await<EmptyDataMoudel>()
                if (moudel.code=="200"){
                    // The callback fires only when code is "200", so a caller that waits on it to
                    // refresh scores sees nothing for any other code.
                    callBackImp.onSuccess(moudel)
                }
            },
            onError = {
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            },
            onStart = {

            },
            onFinally = {
                hideLoadingUI()
            }
        )
    }

}
