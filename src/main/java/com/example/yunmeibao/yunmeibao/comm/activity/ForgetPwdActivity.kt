/*
 * Password-reset screen: the user enters a phone number, a 6-character code and a new password,
 * which are checked locally before any request. Tapping the code label asks ForgetViewMoudel for a
 * code and starts a 60-second countdown only after the request succeeds. Submitting sends the
 * three fields as one map and, on success, opens the login route and closes this screen. Text
 * watchers restyle the phone and code rows as they empty or fill, and the isshowpwd flag records
 * the state of the password-visibility toggle between taps.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.ForgetViewMoudel
import com.example.yunmeibao.yunmeibao.utils.AppStringUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.CountDownTextView
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

import java.util.concurrent.TimeUnit

/**
 *  忘记密码
 */
class ForgetPwdActivity: BaseActivity<ForgetViewMoudel>(){
    /**
     * Starts false; the first tap on the toggle sets it to true and masks the password field, and
     * each later tap flips both the flag and the masking.
     */
    var isshowpwd = false
    override fun layoutResId(): Int = R.layout.activity_forget_pwd
    override fun providerVMClass(): Class<ForgetViewMoudel>? = ForgetViewMoudel::class.java
    /**
     * Removes the base top layout, then sets the title and back handling on the BaseTitle from
     * this screen's own layout.
     */
    override fun initView() {
        removeAllBaseTopLayout()
        this.findViewById<BaseTitle>(R.id.base_title).setTitle("忘记密码")
        this.findViewById<BaseTitle>(R.id.base_title).setOnBack()
    }

    /**
     * No handler messages are used here, so nothing is processed.
     */
    override fun processHandlerMsg(msg: Message) {
    }

    override fun initData() {
        // Any focus change, whether gained or lost, shows the password-rules panel, and nothing in
        // this code hides it again.
        this.findViewById<EditText>(R.id.edt_forget_pwd).onFocusChangeListener = object :View.OnFocusChangeListener{
            override fun onFocusChange(p0: View?, p1: Boolean) {
                findViewById<LinearLayout>(R.id.ll_passwordfule).visibility = VISIBLE
            }
        }
        //提交新密码
      findViewById<QMUIRoundButton>(R.id.btn_forget).setOnClickListener(object :View.OnClickListener{
          // The checks run in a fixed order, and the first one that fails shows its toast and
          // returns; for example, an empty phone field gives only the first message, even when the
          // code and password are also empty.
          override fun onClick(p0: View?) {
              if(StringUtils.isEmpty(findViewById<EditText>(R.id.edt_forget_phone).text.toString())){
                  Utils.ToastNewLong("请先填写手机号码")
                  return
              }
              if(!AppStringUtils.isPhoneNumber(findViewById<EditText>(R.id.edt_forget_phone).text.toString())){
                  Utils.ToastNewLong("手机号码格式不正确")
                  return
              }
              if(StringUtils.isEmpty(findViewById<EditText>(R.id.edt_forget_ycode).text.toString())){
                  Utils.ToastNewLong("请输入验证码")
                  return
              }else{
                  // Only the length is checked, so any 6 characters pass here; for example,
                  // "12ab56" passes and "12345" fails.
                  if(findViewById<EditText>(R.id.edt_forget_ycode).text.length!=6){
                      Utils.ToastNewLong("验证码为6位数字")
                      return
                  }
              }
              if(StringUtils.isEmpty(findViewById<EditText>(R.id.edt_forget_pwd).text.toString())){
                  Utils.ToastNewLong("请输入新的密码")
                  return
              }else{
                  // If validatePassword rejects the text, the listener returns without showing a
                  // toast of its own and sends no request.
                  if(!AppStringUtils.validatePassword(findViewById<EditText>(R.id.edt_forget_pwd).text.toString()))return
              }
              // The values go into the map exactly as typed, without trimming, under the keys
              // loginName, code and password.
              var map = HashMap<String,String>()
              map.put("loginName",findViewById<EditText>(R.id.edt_forget_phone).text.toString())
              map.put("code",findViewById<EditText>(R.id.edt_forget_ycode).text.toString())
              map.put("password",findViewById<EditText>(R.id.edt_forget_pwd).text.toString())
              (viewModel as ForgetViewMoudel).saveForgotPassword(map,object :AndCallBackImp<EmptyDataMoudel>{
                  // Shows the server's message, opens the login route by its path string, then
                  // finishes this activity so Back does not return to the form.
                  override fun onSuccess(data: EmptyDataMoudel) {
                      Utils.ToastNewShort(data.msg)
                      Utils.goNext("/UI/LoginActivity")
                      this@ForgetPwdActivity.finish()
                  }

                  // Failures are ignored, so the form stays as filled in and the user can submit
                  // again.
                  override fun onError(data: EmptyDataMoudel) {

                  }
              })
          }
      })
        //清除输入的值
        this.findViewById<ImageView>(R.id.img_edt_clear).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // Clears only the phone field; its text watcher then switches the phone icon and
                // underline back to the empty style.
                this@ForgetPwdActivity.findViewById<EditText>(R.id.edt_forget_phone).setText("")
            }
        })
        //改变密码的可见性
        this.findViewById<ImageView>(R.id.img_pwd_change).setOnClickListener(object :View.OnClickListener{
            // When the flag is true, the password is shown with the open icon and the flag becomes
            // false; when it is false, the password is masked with the closed icon and the flag
            // becomes true.
            override fun onClick(p0: View?) {
                if(isshowpwd) {
                    isshowpwd = false
                    this@ForgetPwdActivity.findViewById<EditText>(R.id.edt_forget_pwd).transformationMethod = HideReturnsTransformationMethod.getInstance()
                    findViewById<ImageView>(R.id.img_pwd_change).setImageResource(R.mipmap.iv_login_open)
                }else if(!isshowpwd) {
                    isshowpwd = true
                    this@ForgetPwdActivity.findViewById<EditText>(R.id.edt_forget_pwd).transformationMethod = PasswordTransformationMethod.getInstance()
                    findViewById<ImageView>(R.id.img_pwd_change).setImageResource(R.mipmap.iv_login_close)
                }
            }
        })

        //发送验证码
        findViewById<CountDownTextView>(R.id.tv_forget_get_ycode).setNormalText("发送验证码")
                .setCountDownText("","s后重新获取")
                .setCloseKeepCountDown(false)
                .setCountDownClickable(false)//设置计时时是否可点击获取文字，true可以重新发送，false不可以
                .setShowFormatTime(false)//是否以HH:mm:ss的形式显示剩余时间
                .setIntervalUnit(TimeUnit.SECONDS)
                .setOnCountDownStartListener { }
                .setOnCountDownTickListener { l -> Log.e("------", "onTick: " + l) }
                .setOnCountDownFinishListener(object :CountDownTextView.OnCountDownFinishListener{
                    // When the countdown ends, the label changes from its first "send" text to the
                    // "resend" text.
                    override fun onFinish() {
                        findViewById<CountDownTextView>(R.id.tv_forget_get_ycode).setNormalText("重发验证码")
                    }
                })

        // The same phone checks as on submit run before a code is requested; the countdown is
        // started later, in the success callback, not in this click.
        var cdt_code = findViewById<CountDownTextView>(R.id.tv_forget_get_ycode)
        cdt_code.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                if(StringUtils.isEmpty(findViewById<EditText>(R.id.edt_forget_phone).text.toString())){
                    Utils.ToastNewLong("请输入手机号码")
                    return
                }
                if(!AppStringUtils.isPhoneNumber(findViewById<EditText>(R.id.edt_forget_phone).text.toString())){
                    Utils.ToastNewLong("请输入正确的手机号码")
                    return
                }
                getForgetCode()
            }
        })

        //根据输入框的有无变化改变图标和线条颜色
        findViewById<EditText>(R.id.edt_forget_phone).addTextChangedListener(object :TextWatcher{
            // afterTextChanged and onTextChanged apply the same empty or filled styling, so each
            // edit sets the icon and line colour twice with the same result; an empty field gets
            // the grey line, and any text gets the blue line.
            override fun afterTextChanged(p0: Editable?) {
                if(StringUtils.isEmpty(p0)){
                    Utils.setImg(mContext,R.mipmap.phone_un_input,findViewById<ImageView>(R.id.img_forget_phone))
                    Utils.setViewLineColor(findViewById<View>(R.id.forget_phone_line),"#E5E5E5")
                }else{
                    Utils.setImg(mContext,R.mipmap.phone_input,findViewById<ImageView>(R.id.img_forget_phone))
                    Utils.setViewLineColor(findViewById<View>(R.id.forget_phone_line),"#A5D5FF")
                }

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if(StringUtils.isEmpty(p0)){
                    Utils.setImg(mContext,R.mipmap.phone_un_input,findViewById<ImageView>(R.id.img_forget_phone))
                    Utils.setViewLineColor(findViewById<View>(R.id.forget_phone_line),"#E5E5E5")
                }else{
                    Utils.setImg(mContext,R.mipmap.phone_input,findViewById<ImageView>(R.id.img_forget_phone))
                    Utils.setViewLineColor(findViewById<View>(R.id.forget_phone_line),"#A5D5FF")
                }
            }
        })

        // Mirrors the phone watcher for the code field, using the code icons and the code
        // underline.
        findViewById<EditText>(R.id.edt_forget_ycode).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                if(StringUtils.isEmpty(p0)){
                    Utils.setImg(mContext,R.mipmap.code_un_input,findViewById<ImageView>(R.id.img_forget_code))
                    Utils.setViewLineColor(findViewById<View>(R.id.forget_code_line),"#E5E5E5")
                }else{
                    Utils.setImg(mContext,R.mipmap.code_input,findViewById<ImageView>(R.id.img_forget_code))
                    Utils.setViewLineColor(findViewById<View>(R.id.forget_code_line),"#A5D5FF")
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if(StringUtils.isEmpty(p0)){
                    Utils.setImg(mContext,R.mipmap.code_un_input,findViewById<ImageView>(R.id.img_forget_code))
                    Utils.setViewLineColor(findViewById<View>(R.id.forget_code_line),"#E5E5E5")
                }else{
                    Utils.setImg(mContext,R.mipmap.code_input,findViewById<ImageView>(R.id.img_forget_code))
                    Utils.setViewLineColor(findViewById<View>(R.id.forget_code_line),"#A5D5FF")
                }
            }
        })
    }


    //请求验证码
    private fun getForgetCode(){
        // Only the phone number is sent, under the key loginName, which is the same key the submit
        // map uses.
        var map = HashMap<String,String>()
        map.put("loginName",findViewById<EditText>(R.id.edt_forget_phone).text.toString())
        (viewModel as ForgetViewMoudel).getForgotpasscode(map,object :AndCallBackImp<EmptyDataMoudel>{
            override fun onSuccess(data: EmptyDataMoudel) {
                // Starts only after a successful request; with the interval unit set to
                // TimeUnit.SECONDS in initData, 60 means a 60-second wait before the finish
                // listener relabels the view.
                findViewById<CountDownTextView>(R.id.tv_forget_get_ycode).startCountDown(60)
                Utils.ToastNewShort(data.msg)

            }

            // Errors are ignored, and no countdown starts, so the label keeps its normal text and
            // can be tapped again.
            override fun onError(data: EmptyDataMoudel) {

            }
        })
    }
}
