/*
 * Lets a logged-in user bind a new mobile number to the account. Tapping the send-code text checks
 * the number and asks the view model for a code, and the 60-second countdown starts only when that
 * request succeeds. Submitting checks both fields, rejects the number stored under "user_phone",
 * then calls checkIsyubaoren, which leads to commit either directly or after a confirmation
 * dialog. A successful commit wipes MMKV except three first-launch flags, deletes the JPush alias,
 * closes all activities and opens the login route; "user_id" and "user_phone" in MMKV are the
 * shared state read throughout.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import cn.jpush.android.api.JPushInterface

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.ForgetViewMoudel
import com.example.yunmeibao.yunmeibao.utils.AppStringUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.CountDownTextView
import com.mtjsoft.www.kotlinmvputils.base.AppManager
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_change_phone.*

import java.util.HashMap
import java.util.concurrent.TimeUnit

class ChangePhoneActivity :BaseActivity<ForgetViewMoudel>() {


    var isshowpwd = false

    /**
     * Supplies the layout whose synthetic view references, such as base_title and the edt_forget_*
     * fields, are used below.
     */
    override fun layoutResId(): Int {
        return R.layout.activity_change_phone
    }

    /**
     * Calls removeAllBaseTopLayout before configuring the layout's own base_title, which then sets
     * the title and back handling.
     */
    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("修改手机号码")
        base_title.setOnBack()
    }
    /**
     * Only wires listeners; no request runs until the user taps the send-code text or the submit
     * button.
     */
    override fun initData() {

        //提交按钮
        btn_forget.setOnClickListener {
            // Checks run in order and stop at the first failure with a toast: empty phone, bad
            // format, empty code, code length not 4, then same as the stored number. Example: a
            // valid new number with code "123" stops at the length check, and checkIsyubaoren is
            // not called.
            if(StringUtils.isEmpty(edt_forget_phone.text.toString())){
                Utils.ToastNewLong("请先填写手机号码")

            }else if(!AppStringUtils.isPhoneNumber(edt_forget_phone.text.toString())){
                Utils.ToastNewLong("手机号码格式不正确")
            }else if(StringUtils.isEmpty(edt_forget_ycode.text.toString())){
                Utils.ToastNewLong("请输入验证码")
            }else if(edt_forget_ycode.text.length!=4){
                Utils.ToastNewLong("验证码为4位数字")
            }else if(MMKV.defaultMMKV().getString("user_phone","")==edt_forget_phone.text.toString()){
                Utils.ToastNewLong("该手机号码与当前绑定的手机号码相同")
            }else{
                checkIsyubaoren()
            }
        }

        // Clearing the field also fires the phone watcher below, which switches the icon and
        // underline back to the empty look.
        img_edt_clear.setOnClickListener {
            edt_forget_phone.setText("")
        }


        //验证码倒计时
        tv_forget_get_ycode.setNormalText("发送验证码")
            .setCountDownText("", "s后重新获取")
            .setCloseKeepCountDown(false)
            .setCountDownClickable(false)
            .setShowFormatTime(false)
            .setIntervalUnit(TimeUnit.SECONDS)
            .setOnCountDownStartListener { }
            .setOnCountDownTickListener { l -> Log.e("------", "onTick: " + l) }
            .setOnCountDownFinishListener { tv_forget_get_ycode.setNormalText("重发验证码") }
        // This check covers only empty and badly formatted numbers; it does not compare with the
        // bound number, so a code can be requested for the current number and is only rejected at
        // submit.
        tv_forget_get_ycode.setOnClickListener {
            //点击获取验证码
            if (StringUtils.isEmpty(edt_forget_phone.text.toString())) {
                Utils.ToastNewLong("请输入手机号码")
            } else if (!AppStringUtils.isPhoneNumber(edt_forget_phone.text.toString())) {
                Utils.ToastNewLong("请输入正确的手机号码")
            } else {
              getForgetCode()
            }
        }

        // Both onTextChanged and afterTextChanged apply the same icon and underline update, so
        // each edit sets the same state twice with no different result.
        edt_forget_phone.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {

                if(StringUtils.isEmpty(s)){
                    Utils.setImg(
                        mContext,
                        R.mipmap.phone_un_input,
                        img_forget_phone
                    )
                    Utils.setViewLineColor(forget_phone_line,"#E5E5E5")

                }else{
                    Utils.setImg(
                        mContext,
                        R.mipmap.phone_input,
                        img_forget_phone
                    )
                    Utils.setViewLineColor(forget_phone_line,"#A5D5FF")

                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                if(StringUtils.isEmpty(s)){
                    Utils.setImg(
                        mContext,
                        R.mipmap.phone_un_input,
                        img_forget_phone
                    )
                    Utils.setViewLineColor(forget_phone_line,"#E5E5E5")

                }else{
                    Utils.setImg(
                        mContext,
                        R.mipmap.phone_input,
                        img_forget_phone
                    )
                    Utils.setViewLineColor(forget_phone_line,"#A5D5FF")
                }
            }
        })

        // Mirrors the phone watcher for the code field, using the code icons and forget_code_line.
        edt_forget_ycode.addTextChangedListener(object :TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if(StringUtils.isEmpty(s)){
                    Utils.setImg(
                        mContext,
                        R.mipmap.code_un_input,
                        img_forget_code
                    )
                    Utils.setViewLineColor(forget_code_line,"#E5E5E5")
                }else{
                    Utils.setImg(
                        mContext,
                        R.mipmap.code_input,
                        img_forget_code
                    )
                    Utils.setViewLineColor(forget_code_line,"#A5D5FF")
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                if(StringUtils.isEmpty(s)){
                    Utils.setImg(
                        mContext,
                        R.mipmap.code_un_input,
                        img_forget_code
                    )
                    Utils.setViewLineColor(forget_code_line,"#E5E5E5")

                }else{
                    Utils.setImg(
                        mContext,
                        R.mipmap.code_input,
                        img_forget_code
                    )
                    Utils.setViewLineColor(forget_code_line,"#A5D5FF")
                }
            }

        })
    }


    /**
     * Sends the field's number as newMobile and the stored user_id, or its empty default, as
     * userId.
     */
    private fun getForgetCode() {

        var map = HashMap<String, String>()
        map.put("newMobile", edt_forget_phone.text.toString())
        map.put("userId", MMKV.defaultMMKV().getString("user_id", "").toString())


        viewModel.getChageAccountCode(map, object : AndCallBackImp<EmptyDataMoudel> {
            override fun onSuccess(data: EmptyDataMoudel) {
                // The countdown is set to seconds above, so 60 here means a 60-second wait before
                // another code can be requested.
                tv_forget_get_ycode.startCountDown(60)
                Utils.ToastNewShort(data.msg)
            }

            override fun onError(data: EmptyDataMoudel) {

            }
        })
    }


    /**
     * Sends only the stored old number. Success goes straight to commit; any result reported
     * through onError shows a warning dialog instead.
     */
    private fun checkIsyubaoren(){
        var map = HashMap<String, String>()

        map.put("oldMobile", MMKV.defaultMMKV().getString("user_phone", "").toString())
        viewModel.checkIsyubaoren(map, object : AndCallBackImp<EmptyDataMoudel> {
            override fun onSuccess(data: EmptyDataMoudel) {
              commit()
            }

            override fun onError(data: EmptyDataMoudel) {
                PopUtils.popDialog(
                    mContext,
                    "温馨提示",
                    "更换手机号码将解除预报人权限，无法预报需厂家重新绑定为预报人。请谨慎操作",
                    "取消",
                    "确定",
                    true,
                    object: PopUtils.ClickButton{
                        // Only the confirm button continues to commit; cancel leaves the screen as
                        // it is so the user can edit or leave.
                        override fun clickSure(sure: String?) {
                            commit()
                        }

                        override fun clickCancle(cancle: String?) {
                        }

                    }
                )
            }
        })
    }

    /**
     * Reads both fields again when called, so the values sent are whatever the fields hold after
     * the dialog, not a copy taken at submit time.
     */
    fun commit() {
        var map = HashMap<String, String>()

        map.put("userId", MMKV.defaultMMKV().getString("user_id", "").toString())
        map.put("newMobile", edt_forget_phone.text.toString())
        map.put("code", edt_forget_ycode.text.toString())


        viewModel.changePhone(map, object : AndCallBackImp<EmptyDataMoudel> {
            override fun onSuccess(data: EmptyDataMoudel) {

                Utils.ToastNewShort(data.msg)
                // clearAll removes every key, including user_id and user_phone, which logs the
                // user out locally; the three flags are written after it because writing them
                // earlier would erase them.
                MMKV.defaultMMKV().clearAll()
                MMKV.defaultMMKV().putString("open_first", "1")
                MMKV.defaultMMKV().putString("user_agreement_first", "1")
                MMKV.defaultMMKV().putString("open_first_home", "1");
                //删除别名
                JPushInterface.deleteAlias(mContext, 0);
                // All activities are closed before navigation so the login screen is left as the
                // only screen, and it receives isExitAccount set to true.
                AppManager.getAppManager().finishAllActivity()
                ARouter.getInstance().build("/UI/LoginActivity").withBoolean("isExitAccount",true).navigation()

            }
            override fun onError(data: EmptyDataMoudel) {

            }
        })

    }
    override fun processHandlerMsg(msg: Message) {
    }

    /**
     * Names ForgetViewMoudel as the view-model class, matching the BaseActivity type argument that
     * types the viewModel used by the requests above.
     */
    override fun providerVMClass(): Class<ForgetViewMoudel>? {
        return ForgetViewMoudel::class.java
    }
}
