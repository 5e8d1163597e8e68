package com.example.yunmeibao.yunmeibao.comm.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.utils.UrlString
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.code
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.msg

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
        rxLifeScope.launch({
            val moudel = RxHttp.postJson(UrlString.url_change_login_pwd)
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }
}
