/*
 * Handles the server's reply to a login request made from LoginActivity. On success it checks the
 * password still typed in the login field with AppStringUtils.validatePassword. If that check
 * passes, it stores the user's details in the default MMKV instance, calls setAlias on the
 * activity with the user id, finishes activities through AppManager and routes to MainActivity. If
 * the check fails, a dialog asks the user either to continue with those same steps or to open the
 * change-password screen.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.util.Log
import android.widget.EditText
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.UserLoginMoudel
import com.example.yunmeibao.yunmeibao.utils.AppStringUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.base.AppManager
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

/**
 * The activity is kept to read the password field and to supply the dialog's context.
 */
class LoginSuccessCallback constructor(var activity: LoginActivity) : AndCallBackImp<UserLoginMoudel> {
    /**
     * Empty, so an error result produces no toast, storage or navigation here.
     */
    override fun onError(data: UserLoginMoudel) {

    }

    override fun onSuccess(data: UserLoginMoudel) {
        // The password comes from the EditText when the reply arrives, not from the request that
        // was sent.
        if (AppStringUtils.validatePassword(activity.findViewById<EditText>(R.id.edt_login_pwd).text.toString())) {
            Utils.ToastNewShort(data.msg)
            MMKV.defaultMMKV().putString("user_id", data.data.userId)
            MMKV.defaultMMKV().putString("user_name", data.data.realityname)
            MMKV.defaultMMKV().putString("realityname", data.data.realityname)
            MMKV.defaultMMKV().putString("user_phone", data.data.loginName)
            MMKV.defaultMMKV().putString("userPhoto", data.data.userPhoto)
            MMKV.defaultMMKV().putString("secret_pay", "0")
            // The role is stored as its string form, e.g. 3 becomes "3".
            MMKV.defaultMMKV().putString("menuRole", data.data.menuRole.toString() + "")
            Log.e("nihao", "开始注册")
            activity.setAlias(data.data.userId)
            AppManager.getAppManager().finishAllActivity()
            ARouter.getInstance().build("/UI/MainActivity").navigation()

        } else {
            //密码安全系数低

            PopUtils.popDialog(activity.mContext, "密码安全提醒",
                    "当前密码安全系数较低，为保障您的账号安全，请修改密码",
                    "稍后再说",
                    "立即修改",
                    true,
                    object : PopUtils.ClickButton {
                        // Choosing the postpone button saves and routes exactly as the
                        // strong-password branch does.
                        override fun clickCancle(cancle: String) {
                            Utils.ToastNewShort(data.msg)
                            MMKV.defaultMMKV().putString("user_id", data.data.userId)
                            MMKV.defaultMMKV().putString("user_name", data.data.realityname)
                            MMKV.defaultMMKV().putString("realityname", data.data.realityname)
                            MMKV.defaultMMKV().putString("user_phone", data.data.loginName)
                            MMKV.defaultMMKV().putString("userPhoto", data.data.userPhoto)
                            MMKV.defaultMMKV().putString("secret_pay", "0")
                            MMKV.defaultMMKV().putString("menuRole", data.data.menuRole.toString() + "")
                            Log.e("nihao", "开始注册")
                            activity.setAlias(data.data.userId)
                            AppManager.getAppManager().finishAllActivity()
                            ARouter.getInstance().build("/UI/MainActivity").navigation()
                        }

                        // Here nothing is written to MMKV and no activities are finished before
                        // opening the change-password route.
                        override fun clickSure(sure: String) {
                            Utils.goNext("/UI/ChangeLogionPwdActivity")
                        }

                    })
        }

    }
}
