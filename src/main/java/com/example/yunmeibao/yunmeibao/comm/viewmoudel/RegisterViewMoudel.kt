/*
 * Sends the sign-up code request, the registration and the login as JSON POST bodies built from
 * the caller's map, each inside proLaunch, and awaits a reply parsed into the matching model. The
 * three methods share no state and need no order of calls. The screen supplies the field names
 * listed on each method, and the reply code alone picks between the callback and the toast.
 */
package com.example.yunmeibao.yunmeibao.comm.viewmoudel


import com.example.yunmeibao.yunmeibao.home.viewmoudel.proLaunch
import com.example.yunmeibao.yunmeibao.comm.moudel.UserLoginMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.UserRegisterMoudel
import com.example.yunmeibao.yunmeibao.utils.UrlString
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 注册 and 登录. Only a "200" reply reaches the callback; any other code shows the server message
 * (the screens keep their input so the user can correct it).
 */
class RegisterViewMoudel : BaseViewModel() {

    /** 获取注册验证码：loginName. */
    fun userGetCode(map: Map<String, String>, callBackImp: AndCallBackImp<UserRegisterMoudel>) {
        proLaunch {
            // addAll puts every map entry into the JSON body unchanged, so the keys must be the
            // ones the code endpoint expects.
            val moudel = RxHttp.postJson(UrlString.url_get_ycode)
                .addAll(map)
                .await<UserRegisterMoudel>()
            // The code is compared as text, so only the exact string "200" counts as success;
            // "0200" or "201" goes to the toast.
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }
    }

    /** 注册：loginName, password, code. */
    fun userRegister(map: Map<String, String>, callBackImp: AndCallBackImp<UserRegisterMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_register)
                .addAll(map)
                .await<UserRegisterMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }
    }

    /** 登录：loginName, password, mobileType, OsType, appVersion. */
    fun userLogin(map: Map<String, String>, callBackImp: AndCallBackImp<UserLoginMoudel>) {
        proLaunch {
            // Besides the credentials, the login map carries the device fields listed above, all
            // as strings.
            val moudel = RxHttp.postJson(UrlString.url_user_login)
                .addAll(map)
                .await<UserLoginMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }
    }
}
