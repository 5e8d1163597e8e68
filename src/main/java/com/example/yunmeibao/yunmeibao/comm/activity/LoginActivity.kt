package com.example.yunmeibao.yunmeibao.comm.activity

import android.os.Message
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.SetAliasCallback
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.RegisterViewMoudel
import com.example.yunmeibao.yunmeibao.utils.AppStringUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 *  登录
 *
 * Phone number and password login. What a successful login stores (user, role, JPush alias) is
 * done by LoginSuccessCallback, which reads the typed password from edt_login_pwd.
 */
class LoginActivity : BaseActivity<RegisterViewMoudel>() {
    /**
     * true while the password is shown as plain text; the field starts hidden.
     */
    var isshowpwd = false
    /** Set by screens that log the user out first; Back then returns to the main screen. */
    private var isExitAccount = false

    override fun layoutResId(): Int = R.layout.activity_login_page

    override fun providerVMClass(): Class<RegisterViewMoudel>? = RegisterViewMoudel::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        // Missing extra means a normal login screen, where Back behaves as usual.
        isExitAccount = intent.getBooleanExtra("isExitAccount", false)
    }

    override fun initData() {
        findViewById<QMUIRoundButton>(R.id.btn_login).setOnClickListener {
            login()
        }
        // Switching the transformation method flips visibility in place, and the icon follows the
        // new state.
        findViewById<ImageView>(R.id.img_pwd_change).setOnClickListener {
            isshowpwd = !isshowpwd
            val pwd = findViewById<EditText>(R.id.edt_login_pwd)
            if (isshowpwd) {
                pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.img_pwd_change).setImageResource(R.mipmap.iv_login_open)
            } else {
                pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.img_pwd_change).setImageResource(R.mipmap.iv_login_close)
            }
            // Changing the transformation method moves the cursor, so it is put back at the end of
            // the text.
            pwd.setSelection(pwd.text.length)
        }
        findViewById<ImageView>(R.id.img_edt_clear).setOnClickListener {
            // Only the phone field is cleared; the password stays.
            findViewById<EditText>(R.id.edt_login_phone).setText("")
        }
        findViewById<TextView>(R.id.tv_forget_pwd).setOnClickListener {
            Utils.goNext("/UI/ForgetPwdActivity")
        }
        findViewById<TextView>(R.id.tv_register).setOnClickListener {
            Utils.goNext("/UI/RegisterActivity")
        }
        findViewById<TextView>(R.id.tv_user_agreement).setOnClickListener {
            // The link is passed explicitly, so WebActivity loads it as given rather than falling
            // back on the type.
            Utils.goWeb("/UI/WebYinsiActivity", 2, "云到用户协议",
                "http://docs.site.example//file/laodi/yonghuxieyi.html")
        }
        findViewById<TextView>(R.id.tv_privacy).setOnClickListener {
            Utils.goWeb("/UI/WebYinsiActivity", 1, "隐私政策",
                "http://docs.site.example//file/laodi/yinsi.html")
        }
    }

    /**
     * Checks run in order and stop at the first failure; the request carries the device model,
     * Android version and app version like the automatic login after registering.
     */
    private fun login() {
        val phone = findViewById<EditText>(R.id.edt_login_phone).text.toString().trim()
        // The password is not trimmed: spaces are sent exactly as typed.
        val pwd = findViewById<EditText>(R.id.edt_login_pwd).text.toString()
        if (StringUtils.isEmpty(phone)) {
            Utils.ToastNewLong("请先填写手机号码")
            return
        }
        if (!AppStringUtils.isPhoneNumber(phone)) {
            Utils.ToastNewLong("手机号码格式不正确")
            return
        }
        if (StringUtils.isEmpty(pwd)) {
            Utils.ToastNewLong("请输入密码")
            return
        }
        // The agreement box is checked last, after all field checks have passed.
        if (!findViewById<CheckBox>(R.id.check_login).isChecked) {
            Utils.ToastNewLong("请勾选并同意《云到用户协议》和《隐私政策》")
            return
        }
        val map = HashMap<String, String>()
        map["loginName"] = phone
        map["password"] = pwd
        // The "" + makes every value a String, as the map requires.
        map["mobileType"] = "" + DeviceUtils.getModel()
        map["OsType"] = "" + DeviceUtils.getSDKVersionName()
        // The numeric version code is sent, not the version name.
        map["appVersion"] = "" + AppUtils.getAppVersionCode()
        // Leave edt_login_pwd unchanged until the reply arrives, because the success callback
        // reads the password from it.
        viewModel.userLogin(map, LoginSuccessCallback(this))
    }

    /**
     * Binds the JPush alias to the user id so pushes reach this user.
     */
    fun setAlias(alias: String) {
        // With null tags only the alias is set.
        JPushInterface.setAliasAndTags(applicationContext, alias, null, SetAliasCallback())
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // After a forced logout every other screen is closed, so Back goes to the main screen
        // instead of leaving the app.
        if (keyCode == KeyEvent.KEYCODE_BACK && isExitAccount) {
            // The main screen opens before this one finishes, so the task never runs out of
            // screens in between.
            ARouter.getInstance().build("/UI/MainActivity").navigation()
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
