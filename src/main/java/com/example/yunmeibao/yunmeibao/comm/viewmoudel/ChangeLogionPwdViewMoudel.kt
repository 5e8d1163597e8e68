/*
 * Sends a login-password change as JSON to url_change_login_pwd and reports back to the caller
 * only when the change succeeds.
 */
package com.example.yunmeibao.yunmeibao.comm.viewmoudel


import com.example.yunmeibao.yunmeibao.home.viewmoudel.proLaunch
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.utils.UrlString
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 修改登录密码.
 */
class ChangeLogionPwdViewMoudel : BaseViewModel() {

    /**
     * userId, oldPassword, newPassword. Only a "200" reply reaches the callback; any other code
     * shows the server message.
     */
    fun changeLoginPwd(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_change_login_pwd)
                .addAll(map)
                .await<EmptyDataMoudel>()
            // A non-"200" code calls neither onSuccess nor onError, so the screen gets no signal
            // beyond the toast with the server's msg.
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }
    }
}
