/*
 * Drives a phone-number registration screen: the user asks for an SMS code, fills in phone, code
 * and password, accepts the terms, and submits. A successful registration leads straight into a
 * login with the same phone and password. A successful login saves the returned profile to MMKV,
 * binds the JPush alias to the user id, opens the main screen and closes this one. `initData`
 * wires every listener once. `getCode` is called only from the code button after the phone number
 * passes validation.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.content.res.ColorStateList
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.SetAliasCallback
import com.example.yunmeibao.yunmeibao.comm.moudel.UserLoginMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.UserRegisterMoudel
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.RegisterViewMoudel
import com.example.yunmeibao.yunmeibao.utils.AppStringUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CountDownTextView
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_register.*
import java.util.concurrent.TimeUnit

class RegisterActivity : BaseActivity<RegisterViewMoudel>() {

    /**
     * True while the password is shown in plain text; each tap on the eye icon flips it, and it
     * starts false, meaning masked.
     */
    var isshowpwd = false

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("用户注册")
        base_title.setOnBack()
    }

    override fun initData() {
        // Any focus change, whether gaining or losing focus, makes the password rule panel
        // visible; nothing in this class hides it again.
        edt_register_pwd.onFocusChangeListener = object : View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                ll_passwordfule.setVisibility(VISIBLE)
            }
        }
        btn_register.setOnClickListener {
            // Checks run in a fixed order and stop at the first failure, so only one toast shows
            // per tap: empty phone, phone format, empty code, code length, empty password,
            // password rule, terms box.
            if (StringUtils.isEmpty(edt_register_phone.text.toString())){
                Utils.ToastNewLong("请先填写手机号码")
                return@setOnClickListener
            }
            if (!AppStringUtils.isPhoneNumber(edt_register_phone.text.toString())){
                Utils.ToastNewLong("手机号码格式不正确")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(edt_register_ycode.text.toString())){
                Utils.ToastNewLong("请输入验证码")
                return@setOnClickListener
            }
            // Only the length is checked here, so "12345" is rejected while any four characters
            // pass on to the server.
            if (edt_register_ycode.text.length != 4){
                Utils.ToastNewLong("验证码为4位数字")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(edt_register_pwd.text.toString())){
                Utils.ToastNewLong("请输入密码")
                return@setOnClickListener
            }
            // Fails without a toast of its own here, so any message for a weak password must come
            // from `validatePassword` itself.
            if (!AppStringUtils.validatePassword(edt_register_pwd.text.toString())){
                return@setOnClickListener
            }
            // The terms box is enforced here; the checkbox listener below only recolours the
            // button and never disables it.
            if (!check_register.isChecked){
                Utils.ToastNewLong("请勾选并同意《云到用户协议》和《隐私政策》")
                return@setOnClickListener
            }
            val map = HashMap<String,String>()
            map.put("loginName",edt_register_phone.text.toString())
            map.put("password",edt_register_pwd.text.toString())
            map.put("code",edt_register_ycode.text.toString())
            viewModel.userRegister(map, object : AndCallBackImp<UserRegisterMoudel>{
                override fun onSuccess(data: UserRegisterMoudel) {
                    Utils.ToastNewShort(data.msg)
                    // The login reuses the phone and password still in the fields and adds device
                    // model, SDK version name and app version code as strings. The `"" +`
                    // concatenation turns each value into text.
                    val maps = HashMap<String,String>()
                    maps.put("loginName",edt_register_phone.text.toString())
                    maps.put("password",edt_register_pwd.text.toString())
                    maps.put("mobileType", "" + DeviceUtils.getModel())
                    maps.put("OsType", "" + DeviceUtils.getSDKVersionName())
                    maps.put("appVersion", "" + AppUtils.getAppVersionCode())
                    viewModel.userLogin(maps, object : AndCallBackImp<UserLoginMoudel>{
                        override fun onSuccess(data: UserLoginMoudel) {
                            // These keys hold the session profile that other screens read;
                            // `user_name` and `realityname` both receive `realityname`, and
                            // `secret_pay` always starts as "0".
                            MMKV.defaultMMKV().putString("user_id", data.data.userId)
                            MMKV.defaultMMKV().putString("user_name", data.data.realityname)
                            MMKV.defaultMMKV().putString("realityname", data.data.realityname)
                            MMKV.defaultMMKV().putString("user_phone", data.data.loginName)
                            MMKV.defaultMMKV().putString("userPhoto", data.data.userPhoto)
                            MMKV.defaultMMKV().putString("secret_pay", "0")
                            MMKV.defaultMMKV().putString("menuRole", data.data.menuRole.toString() + "")
                            // The push alias is the user id, so pushes aimed at this user reach
                            // this device; tags are passed as null.
                            JPushInterface.setAliasAndTags(applicationContext, data.data.userId, null, SetAliasCallback())
                            ARouter.getInstance().build("/UI/MainActivity").navigation()
                            // Finishing removes registration from the back stack, so Back from the
                            // main screen does not return here.
                            finish()
                        }

                        // A failed login leaves the user on this screen with the account already
                        // created and no feedback from this callback.
                        override fun onError(data: UserLoginMoudel) {

                        }
                    })
                }

                // A failed registration does nothing in this callback, so the form stays as
                // entered.
                override fun onError(data: UserRegisterMoudel) {

                }
            })
        }
        img_edt_clear.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                edt_register_phone.setText("")
            }
        })
        img_pwd_change.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The flag is flipped first, so the branch then shows the new state. Plain text
                // gets the open-eye icon, and masked input gets the closed-eye icon.
                isshowpwd = !isshowpwd
                if (isshowpwd){
                    edt_register_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance();
                    img_pwd_change.setImageResource(R.mipmap.iv_login_open)
                }else if (!isshowpwd){
                    edt_register_pwd.transformationMethod = PasswordTransformationMethod.getInstance();
                    img_pwd_change.setImageResource(R.mipmap.iv_login_close)
                }
            }
        })
        check_register.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked){
                    // Checked uses the full `btn_bg` colour and unchecked uses `btn_bg_80`, giving
                    // the button an enabled or faded look.
                    val list: ColorStateList = ColorStateList.valueOf(resources.getColor(R.color.btn_bg))
                    btn_register.setBgData(list)
                }else if (!isChecked){
                    val list: ColorStateList = ColorStateList.valueOf(resources.getColor(R.color.btn_bg_80))
                    btn_register.setBgData(list)
                }
            }
        })
        // The countdown text has an empty prefix and an "s后重新获取" suffix, so it reads as the
        // remaining number followed by that suffix; the interval unit is seconds.
        tv_get_ycode.setNormalText("发送验证码")
                .setCountDownText("", "s后重新获取")
                .setCloseKeepCountDown(false)
                .setCountDownClickable(false)
                .setShowFormatTime(false)
                .setIntervalUnit(TimeUnit.SECONDS)
                .setOnCountDownStartListener(object : CountDownTextView.OnCountDownStartListener {
                    override fun onStart() {

                    }
                })
                .setOnCountDownTickListener(object : CountDownTextView.OnCountDownTickListener {
                    override fun onTick(time: Long) {
                        // Each tick is only logged; the visible countdown text comes from the
                        // configuration above.
                        Log.e("------", "onTick: "+time )
                    }
                })
                .setOnCountDownFinishListener(object : CountDownTextView.OnCountDownFinishListener {
                    override fun onFinish() {
                        // After the first countdown ends, the idle label changes from "发送验证码" to
                        // "重发验证码" and keeps that label on later rounds.
                        tv_get_ycode.setNormalText("重发验证码")
                    }
                })
        tv_get_ycode.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Uses the same phone checks as the submit button, so no code request is sent for
                // an empty or badly formatted number.
                if (StringUtils.isEmpty(edt_register_phone.text.toString())){
                    Utils.ToastNewLong("请先填写手机号码")
                    return
                }
                if (!AppStringUtils.isPhoneNumber(edt_register_phone.text.toString())){
                    Utils.ToastNewLong("手机号码格式不正确")
                    return
                }
                getCode()
            }
        })
        edt_register_phone.addTextChangedListener(object : TextWatcher{
            // Empty text shows the grey icon and `#E5E5E5` underline; non-empty text shows the
            // active icon and `#A5D5FF` underline. `onTextChanged` applies the same styling, so
            // doing it twice per edit changes nothing.
            override fun afterTextChanged(s: Editable?) {
                if (StringUtils.isEmpty(s)){
                    Utils.setImg(mContext,R.mipmap.phone_un_input,img_input_phone)
                    Utils.setViewLineColor(register_view_phone,"#E5E5E5")
                }else{
                    Utils.setImg(mContext,R.mipmap.phone_input,img_input_phone)
                    Utils.setViewLineColor(register_view_phone,"#A5D5FF")
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (StringUtils.isEmpty(s)){
                    Utils.setImg(mContext,R.mipmap.phone_un_input,img_input_phone)
                    Utils.setViewLineColor(register_view_phone,"#E5E5E5")
                }else{
                    Utils.setImg(mContext,R.mipmap.phone_input,img_input_phone)
                    Utils.setViewLineColor(register_view_phone,"#A5D5FF")
                }
            }

        })
        edt_register_ycode.addTextChangedListener(object : TextWatcher{
            // Mirrors the phone watcher for the code field, using the code icons and
            // `register_code_line`.
            override fun afterTextChanged(s: Editable?) {
                if (StringUtils.isEmpty(s)){
                    Utils.setImg(mContext,R.mipmap.code_un_input,img_input_code)
                    Utils.setViewLineColor(register_code_line,"#E5E5E5")
                }else{
                    Utils.setImg(mContext,R.mipmap.code_input,img_input_code)
                    Utils.setViewLineColor(register_code_line,"#A5D5FF")
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (StringUtils.isEmpty(s)){
                    Utils.setImg(mContext,R.mipmap.code_un_input,img_input_code)
                    Utils.setViewLineColor(register_code_line,"#E5E5E5")
                }else{
                    Utils.setImg(mContext,R.mipmap.code_input,img_input_code)
                    Utils.setViewLineColor(register_code_line,"#A5D5FF")
                }
            }

        })
        text_user_secret.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Both links open the same web route; only the numeric argument and the title tell
                // the privacy policy (1) apart from the user agreement (2).
                Utils.goWeb("/UI/WebActivity",1,"隐私政策","")
            }
        })
        text_user_url.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                Utils.goWeb("/UI/WebActivity",2,"云到用户协议","")
            }
        })
    }

    /**
     * Sends only the phone number. The countdown starts only after the server reports success, so
     * a failed request leaves the button ready to tap again at once.
     */
    fun getCode(){
        val map = HashMap<String,String>()
        map.put("loginName",edt_register_phone.text.toString())
        //添加请求体
        viewModel.userGetCode(map, object : AndCallBackImp<UserRegisterMoudel> {
            override fun onSuccess(data: UserRegisterMoudel) {
                // With seconds as the interval unit, this locks the resend for 60 seconds, ticking
                // from 60 down.
                tv_get_ycode.startCountDown(60)
                Utils.ToastNewShort(data.msg)
            }

            override fun onError(data: UserRegisterMoudel) {

            }

        })
    }
    /**
     * Supplies the view model type that `BaseActivity` uses for the `viewModel` calls above.
     */
    override fun providerVMClass(): Class<RegisterViewMoudel>? {
        return RegisterViewMoudel::class.java
    }

    /**
     * The synthetic view references in this class resolve against this layout.
     */
    override fun layoutResId(): Int {
        return R.layout.activity_register
    }

    /**
     * This screen posts no handler messages, so there is nothing to process.
     */
    override fun processHandlerMsg(msg: Message) {

    }

}
