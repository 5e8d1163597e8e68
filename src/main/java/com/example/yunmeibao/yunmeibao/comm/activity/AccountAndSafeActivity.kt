/*
 * Shows the account and security screen, which reads the stored phone number and the password-free
 * payment flag from the default MMKV store and sends each settings row to another screen through
 * an ARouter path. initView sets up the title bar and click listeners, and initData fills in the
 * masked phone number. onResume refreshes the payment status each time the screen comes back to
 * the foreground.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.graphics.Color
import android.os.Message
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.NoCommonViewMoudel
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_account_safe.*

class AccountAndSafeActivity : BaseActivity<NoCommonViewMoudel>() {
    override fun processHandlerMsg(msg: Message) {

    }


    override fun layoutResId(): Int {
        return R.layout.activity_account_safe
    }

    override fun initView() {
        removeAllBaseTopLayout()
        setTitle()
        viewEvent()
    }

    private fun setTitle() {
        base_title.setTitle("账户及安全")
        base_title.setOnBack()
    }

    override fun initData() {
        // Mask the middle digits of the stored phone number
        tv_phone_num.text = MMKV.defaultMMKV().getString("user_phone", "")?.let {
            // Indices 3 through 6 inclusive become four asterisks, so "13812345678" shows as
            // "138****5678". Numbers of six characters or fewer are shown unchanged.
            if (it.length > 6) it.replaceRange(3..6, "****") else it
        }
    }

    // Each row opens its target screen by route path alone and passes no extras.
    private fun viewEvent() {

        tv_change_phone.setOnClickListener{
            ARouter.getInstance().build("/UI/ChangePhoneActivity").navigation()
        }

        tv_change_login_pwd.setOnClickListener{
            ARouter.getInstance().build("/UI/ChangeLogionPwdActivity").navigation()
        }

        tv_change_pay_pwd.setOnClickListener{
            ARouter.getInstance().build("/UI/ChangePayPwdActivity").navigation()

        }

        tv_forget_pay_pwd.setOnClickListener{
            ARouter.getInstance().build("/UI/ForgetPayPwdActivity").navigation()

        }

        tv_no_use_psw.setOnClickListener{
            ARouter.getInstance()
                    .build("/UI/SecretFreeActivity")
                    .navigation()
        }

        tv_account_cancellation.setOnClickListener{
            ARouter.getInstance().build("/UI/AccountCancellationActivity").navigation()
        }
    }

    override fun providerVMClass(): Class<NoCommonViewMoudel>? {
       return NoCommonViewMoudel::class.java
    }

    override fun onResume() {
        super.onResume()
        // A missing flag counts as "0" (not enabled, grey); any other stored value shows as
        // enabled in blue. Checking here rather than in initData shows a change made on the
        // password-free screen after returning.
        if (StringUtils.equals("0", MMKV.defaultMMKV().getString("secret_pay", "0")))
        {
            tv_setSecret.setTextColor(Color.parseColor("#999999"))
            tv_setSecret.text = "未开通"
        }else{
            tv_setSecret.setTextColor(Color.parseColor("#0C8EFF"))
            tv_setSecret.text = "已开通"
        }
    }

    override fun onPause() {
        super.onPause()
    }

}
