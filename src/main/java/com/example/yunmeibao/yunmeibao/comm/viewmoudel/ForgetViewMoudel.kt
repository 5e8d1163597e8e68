/*
 * Sends account-security requests (reset codes, password and pay-password changes, phone rebinding
 * and a shipper check) as JSON POSTs built from the caller's map, and hands each successful reply
 * to the caller's callback. Every method runs the same way: show a loading indicator, await an
 * EmptyDataMoudel, branch on its code, then hide the indicator. Requests are independent and share
 * no state, so they may be called in any order. Failures never reach the callback, except a
 * non-200 reply from checkIsyubaoren.
 */
package com.example.yunmeibao.yunmeibao.comm.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.code
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 *Description:忘记密码
 */
class ForgetViewMoudel : BaseViewModel() {

    /**获取验证码*/
    fun getForgotpasscode(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>){
        // The four lambdas passed to launch are the request body, the exception handler, the start
        // hook and the finish hook, so the loading indicator wraps both the success and the error
        // paths.
        rxLifeScope.launch({
            val result = RxHttp.postJson("https://yundao.example//app/sysUser/getForgotPassCode").addAll(map).await<EmptyDataMoudel>()
            // The code is compared as a string, so only an exact "200" succeeds. For example, a
            // reply with code "500" only toasts the server's msg, and onSuccess is never called,
            // so the screen gets no callback at all.
            if(result.code != "200"){
                showToastUI(result.msg)
            }else{
                callBackImp.onSuccess(result)
            }
        },{
           // This handler covers thrown failures such as network or parse errors. It only shows
           // the extracted message, and the callback hears nothing.
           val errormsg = it.msg
           val code = it.code
            showToastUI(errormsg)
        },{
            // The loading text is fixed, and the second argument is passed as true for every
            // request here.
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }

    /**修改密码*/
    fun saveForgotPassword(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>){
        // Works like the code request above; the map's keys go into the JSON body unchanged, so
        // the caller must supply the fields the endpoint expects.
        rxLifeScope.launch({
            val result = RxHttp.postJson("https://yundao.example//app/sysUser/saveForgotPassword").addAll(map).await<EmptyDataMoudel>()
            if(result.code != "200"){
                showToastUI(result.msg)
            }else{
                callBackImp.onSuccess(result)
            }
        },{
            val errormsg = it.msg
            val code = it.code
            showToastUI(errormsg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }

    /**修改支付密码*/
    fun saveForgotPayPassword(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>){
        // Same flow as saveForgotPassword, sent to the pay-password reset endpoint.
        rxLifeScope.launch({
            val result = RxHttp.postJson("https://yundao.example//app/sysUser/saveForgotPayPassword").addAll(map).await<EmptyDataMoudel>()
            if(result.code != "200"){
                showToastUI(result.msg)
            }else{
                callBackImp.onSuccess(result)
            }
        },{
            val errormsg = it.msg
            val code = it.code
            showToastUI(errormsg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }

    /**设置支付密码*/
    fun setPayPassword(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>){
        // Same flow, used to set a pay password rather than reset one.
        rxLifeScope.launch({
            val result = RxHttp.postJson("https://yundao.example//app/sysUser/setPayPassword").addAll(map).await<EmptyDataMoudel>()
            if(result.code != "200"){
                showToastUI(result.msg)
            }else{
                callBackImp.onSuccess(result)
            }
        },{
            val errormsg = it.msg
            val code = it.code
            showToastUI(errormsg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }

    /**修改绑定手机号*/
    fun changePhone(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>){
        // Rebinds the login phone; non-200 replies are only toasted.
        rxLifeScope.launch({
            val result = RxHttp.postJson("https://yundao.example//app/changeLoginAccount/changeAccount").addAll(map).await<EmptyDataMoudel>()
            if(result.code != "200"){
                showToastUI(result.msg)
            }else{
                callBackImp.onSuccess(result)
            }
        },{
            val errormsg = it.msg
            val code = it.code
            showToastUI(errormsg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }


    /**检查是不是与宝人员*/
    fun checkIsyubaoren(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            val result = RxHttp.postJson("https://yundao.example//app/changeLoginAccount/checkShipper").addAll(map).await<EmptyDataMoudel>()
            if(result.code != "200"){
                // Unlike the other methods, a non-200 reply goes to onError with the full result
                // instead of a toast, so the caller decides how to react to a failed check.
                callBackImp.onError(result)
            }else{
                callBackImp.onSuccess(result)
            }
        },{
            val errormsg = it.msg
            val code = it.code
            showToastUI(errormsg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }

    /**获取更换手机号码验证码*/
    fun getChageAccountCode(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>){
        // Requests the verification code for changing the phone number, following the same success
        // and toast rules as the other code request.
        rxLifeScope.launch({
            val result = RxHttp.postJson("https://yundao.example//app/changeLoginAccount/getChageAccountCode").addAll(map).await<EmptyDataMoudel>()
            if(result.code != "200"){
                showToastUI(result.msg)
            }else{

                callBackImp.onSuccess(result)
            }
        },{
            val errormsg = it.msg
            val code = it.code
            showToastUI(errormsg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }
}
