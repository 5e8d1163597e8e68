/*
 * Runs a screen where a signed-in user changes their login password. initView sets up the title
 * bar, and initData wires all listeners through initEvent. The submit button checks the three
 * fields in a fixed order. It then sends the stored user id with the old and new passwords to
 * viewModel.changeLoginPwd. A response code of "200" wipes the default MMKV store, closes every
 * activity and routes to the login screen. Three eye icons each flip their own flag and switch
 * their field between masked and plain text.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.os.Message
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.ChangeLogionPwdViewMoudel
import com.example.yunmeibao.yunmeibao.utils.AppStringUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.base.AppManager
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_change_login_pwd.*

class ChangeLogionPwdActivity :
    BaseActivity<ChangeLogionPwdViewMoudel>() {
    // Each flag records whether its field is shown as plain text; the click handler flips it
    // before branching, so the first tap reveals the field.
    var isShowOldPwd = false
    var isShowNewPwd = false
    var isShowSurePwd = false //是否显示密码
    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setOnBack()
        base_title.setTitle("修改登录密码")
    }

    override fun initData() {
        initEvent()
    }

    override fun processHandlerMsg(msg: Message) {
    }

    private fun initEvent() {
        edt_sure_pwd.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(p0: View?, p1: Boolean) {
                // Runs on both gaining and losing focus, and nothing here hides the panel again,
                // so it stays visible after the confirm field is first touched.
                ll_passwordfule.visibility=VISIBLE
            }

        })
        btn_sure_change_pwd.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Checks run in this order and stop at the first failure: old empty, new empty,
                // new format, confirm empty, confirm format, mismatch.
                if (StringUtils.isEmpty(edt_old_pwd.text.toString())) {
                    Utils.ToastNewLong("请先输入旧密码")
                    return
                }
                if (StringUtils.isEmpty(edt_new_pwd.text.toString())) {
                    Utils.ToastNewLong("请输入新密码")
                    return
                }
                // No toast is shown here when validatePassword fails; the click just ends.
                if (!AppStringUtils.validatePassword(edt_new_pwd.text.toString())) {
                    return
                }
                if (StringUtils.isEmpty(edt_sure_pwd.text.toString())) {
                    Utils.ToastNewLong("请输入确认密码")
                    return
                }
                if (!AppStringUtils.validatePassword(edt_sure_pwd.text.toString())) {
                    return
                }
                // Runs only after both entries pass validatePassword, so "abc123" against "abc124"
                // is rejected here with a toast.
                if (edt_new_pwd.text.toString() != edt_sure_pwd.text.toString()) {
                    Utils.ToastNewLong("两次输入密码不一致")
                    return
                }
                val params: MutableMap<String, String> = java.util.HashMap()
                // Appending "" gives a non-null String to fit the map's value type.
                params["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
                params["oldPassword"] = edt_old_pwd.text.toString()
                // The confirmation text is never sent; it only serves the local comparison above.
                params["newPassword"] = edt_new_pwd.text.toString()
                viewModel.changeLoginPwd(params, object :
                    AndCallBackImp<EmptyDataMoudel> {
                    override fun onSuccess(data: EmptyDataMoudel) {
                        // Any other code in onSuccess, and any call to the empty onError, leaves
                        // the screen unchanged.
                        if ("200" == data.code) {
                            Utils.ToastNewShort(data.msg);
                            // clearAll removes every key in the default MMKV store, including
                            // user_id, before all activities close and the login route opens.
                            MMKV.defaultMMKV().clearAll()
                            AppManager.getAppManager().finishAllActivity()
                            Utils.goNext("/UI/LoginActivity")
                            finish()
                        }
                    }

                    override fun onError(data: EmptyDataMoudel) {
                    }
                })
            }

        })

        img_old_pwd.setOnClickListener {
            // The two ifs test the flag after it is flipped and nothing changes it between them,
            // so exactly one branch runs per tap.
            isShowOldPwd = !isShowOldPwd;
            if (isShowOldPwd) {
                //设置EditText文本为可见的
                edt_old_pwd.transformationMethod =
                    HideReturnsTransformationMethod.getInstance();
                img_old_pwd.setImageResource(R.mipmap.iv_login_open)

            }
            if (!isShowOldPwd) {
                //设置EditText文本为隐藏的
                edt_old_pwd.transformationMethod =
                    PasswordTransformationMethod.getInstance();
                img_old_pwd.setImageResource(R.mipmap.iv_login_close)

            }
        }
        // Same toggle pattern as the old-password icon, applied to the new-password field.
        img_new_pwd.setOnClickListener {
            isShowNewPwd = !isShowNewPwd;
            if (isShowNewPwd) {
                //设置EditText文本为可见的
                edt_new_pwd.transformationMethod =
                    HideReturnsTransformationMethod.getInstance();
                img_new_pwd.setImageResource(R.mipmap.iv_login_open)

            }
            if (!isShowNewPwd) {
                //设置EditText文本为隐藏的
                edt_new_pwd.transformationMethod =
                    PasswordTransformationMethod.getInstance();
                img_new_pwd.setImageResource(R.mipmap.iv_login_close)

            }
        }
        // Same toggle pattern again, for the confirmation field.
        img_sure_pwd.setOnClickListener {
            isShowSurePwd = !isShowSurePwd;
            if (isShowSurePwd) {
                //设置EditText文本为可见的
                edt_sure_pwd.transformationMethod =
                    HideReturnsTransformationMethod.getInstance();
                img_sure_pwd.setImageResource(R.mipmap.iv_login_open)

            }
            if (!isShowSurePwd) {
                //设置EditText文本为隐藏的
                edt_sure_pwd.transformationMethod =
                    PasswordTransformationMethod.getInstance();
                img_sure_pwd.setImageResource(R.mipmap.iv_login_close)

            }
        }
    }

    // BaseActivity uses this class to create the viewModel that handles the submit call.
    override fun providerVMClass(): Class<ChangeLogionPwdViewMoudel> =
        ChangeLogionPwdViewMoudel::class.java

    // The synthetic view references used above resolve against this layout.
    override fun layoutResId(): Int = R.layout.activity_change_login_pwd

}
