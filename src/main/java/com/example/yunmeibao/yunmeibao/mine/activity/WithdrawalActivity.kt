/*
 * Runs a bank-card withdrawal screen in one of two modes, chosen by whether the launching intent
 * carries a non-empty "type" extra. On load it shows the balance passed in the intent and the
 * user's first bank card; picking another card goes through a list screen whose result replaces
 * the card shown. The confirm button checks the inputs, makes sure a payment password exists, then
 * opens a shared PayFragment dialog. When the password is typed, onInputFinish sends the request
 * to one of two view-model endpoints, using the card id and amount saved earlier in mapWithDraw
 * and blankid.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.mine.fragment.PayFragment
import com.example.yunmeibao.yunmeibao.mine.fragment.PayPwdView
import com.example.yunmeibao.yunmeibao.mine.moudel.BankCardMoudel
import com.example.yunmeibao.yunmeibao.mine.viewmoudel.WithdrawalViewMoudel
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_withdrawal.*

//提现
class WithdrawalActivity : BaseActivity<WithdrawalViewMoudel>(), PayPwdView.InputCallBack {
    // Created once and reused on every confirm tap; its arguments are replaced before each show so
    // the dialog text matches the current amount.
    private val fragment: PayFragment by lazy {
        PayFragment()
    }

    //银行卡信息
    private val mapWithDraw: MutableMap<String, String> by lazy {
        mutableMapOf<String, String>()
    }

    override fun layoutResId(): Int {
        return R.layout.activity_withdrawal
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("提现")
        base_title.setRightImg(R.mipmap.help_pic)
        base_title.setImgOnClickListener(View.OnClickListener { })
        base_title.setOnBack()
        initListener()
    }

    override fun initData() {
        loadBankCardList()
        tv_money.text = intent.getStringExtra(YUE_MONEY)
        // A non-empty "type" switches to full-withdrawal-only mode: the amount field is disabled,
        // so it can only be filled by the withdraw-all button.
        if (!StringUtils.isEmpty(intent.getStringExtra("type"))) {
            edt_money_tx.isEnabled = false
            edt_money_tx.hint = "请点击全部提现"
        }
    }

    // Id of the selected card, kept in step with mapWithDraw["cardId"]; only the "type" path reads
    // it.
    var blankid: String = ""
    private fun loadBankCardList() {
        val map = mutableMapOf<String, String>()
        map["userid"] = MMKV.defaultMMKV().getString("user_id", "").toString()
        viewModel.loadBankCardList(map, object : AndCallBackImp<BankCardMoudel> {
            override fun onSuccess(data: BankCardMoudel) {
                try {
                    // Only the first card in the list is shown. The tail is its last four digits,
                    // so cardno "6222000011112222" gives substring(12, 16) = "2222". A number
                    // shorter than four characters throws and is swallowed by the catch, leaving
                    // the card fields empty.
                    if (!data.data.bankList.isEmpty()) {
                        GlideUtils.loadImg(mContext, data.data.bankList[0].icon, iv_bank_icon)
                        tv_blank_name.text = data.data.bankList[0].openbank
                        tv_blank_code.text = "尾号" + data.data.bankList[0].cardno.substring(data.data.bankList[0].cardno.length - 4, data.data.bankList[0].cardno.length)
                        mapWithDraw["cardId"] = data.data.bankList[0].id
                        blankid = data.data.bankList[0].id
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onError(data: BankCardMoudel) {

            }
        })
    }

    private fun initListener() {
        bank_info.setOnClickListener {
            val intent = Intent(this@WithdrawalActivity, BankCardListActivity::class.java)
            intent.putExtra(PAGE_FROM, "WithdrawalActivity")
            // The request code is checked again in onActivityResult, so the picked card is applied
            // only to this request.
            startActivityForResult(intent, INTENT_CODE)
        }
        tv_total_tx.setOnClickListener {
            // Copies the raw balance string from the intent into the amount field; in "type" mode
            // this is the only way to fill it.
            edt_money_tx.setText(intent.getStringExtra(YUE_MONEY))
        }

        btn_sure.setOnClickListener {

            // In "type" mode no numeric range or balance check is done; the amount is whatever the
            // withdraw-all button put there.
            if (!StringUtils.isEmpty(intent.getStringExtra("type"))) {
                if (StringUtils.isEmpty(tv_blank_name.text)) {
                    Utils.ToastNewLong("您还没有选择银行卡")
                    return@setOnClickListener
                }

                if (StringUtils.isEmpty(edt_money_tx.text)) {
                    Utils.ToastNewLong("请点击全部提现")
                    return@setOnClickListener
                }

                //密码弹框
                if (MMKV.defaultMMKV().getString("payPassword", "0") == "0") {
                    // No stored payPassword gives the default "0", the same as a stored "0";
                    // either way the user is sent to set a password and the withdrawal stops.
                    ARouter.getInstance().build("/UI/SetPayPwdActivity").navigation()
                    return@setOnClickListener
                }

                mapWithDraw["withdraw"] = edt_money_tx.text.toString()
                val bundle = Bundle()
                bundle.putString("extra_content", "提现：¥ " + edt_money_tx.text.toString())
                fragment.arguments = bundle
                // Registers this activity so the dialog hands the typed password to onInputFinish.
                fragment.setPaySuccessCallBack(this)
                fragment.show(supportFragmentManager, "Pay")
            } else {
                if (StringUtils.isEmpty(tv_blank_name.text)) {
                    Utils.ToastNewLong("您还没有选择银行卡")
                    return@setOnClickListener
                }

                if (StringUtils.isEmpty(edt_money_tx.text)) {
                    Utils.ToastNewLong("您还没有输入提现金额")
                    return@setOnClickListener
                }

                // Non-numeric input such as "abc" gives null here and is rejected before the range
                // checks.
                val mWithDraw = edt_money_tx.text.toString().toDoubleOrNull()
                if (mWithDraw == null) {
                    Utils.ToastNewLong("请输入正确的提现金额")
                    return@setOnClickListener
                }

                // Accepted range is 100 to 99999 inclusive, so "99.5" is refused and "100" passes.
                if (mWithDraw < 100) {
                    Utils.ToastNewLong("提现金额不能少于100请修改后重试")
                    return@setOnClickListener
                }

                if (mWithDraw > 99999) {
                    Utils.ToastNewLong("提现金额不能大于99999")
                    return@setOnClickListener
                }

                // Compared against the shown balance: with tv_money "500.00", an input of "600" is
                // refused.
                if (mWithDraw > tv_money.text.toString()!!.toDouble()) {
                    Utils.ToastNewLong("提现金额不能大于可用余额")
                    return@setOnClickListener
                }

                //密码弹框
                if (MMKV.defaultMMKV().getString("payPassword", "0") == "0") {
                    ARouter.getInstance().build("/UI/SetPayPwdActivity").navigation()
                    return@setOnClickListener
                }

                mapWithDraw["withdraw"] = edt_money_tx.text.toString()
                val bundle = Bundle()
                // The dialog shows the parsed Double, so an input of "150" reads "提现：¥ 150.0",
                // while the request still sends the raw text "150".
                bundle.putString("extra_content", "提现：¥ " + mWithDraw.toString())
                fragment.arguments = bundle
                fragment.setPaySuccessCallBack(this)
                fragment.show(supportFragmentManager, "Pay")
            }
        }
    }

    companion object {
        /**
         * Request code matched in onActivityResult; the string fields are the extra keys read from
         * the launching and result intents.
         */
        var INTENT_CODE = 104
        var YUE_MONEY = "CARD_NUM"
        var CARD_NUM = "CARD_NUM"
        var BANK_NAME = "BANK_NAME"
        var BANK_ICON = "BANK_ICON"
        var BANK_BRANCH = "BANK_BRANCH"
        var BANK_ID = "BANK_ID"
        var PAGE_FROM = "PAGE_FROM"
    }

    override fun providerVMClass(): Class<WithdrawalViewMoudel>? {
        return WithdrawalViewMoudel::class.java

    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the card list launched by bank_info updates the card; cancelling
        // keeps the current selection.
        if (resultCode == Activity.RESULT_OK && requestCode == INTENT_CODE) {
            GlideUtils.loadImg(this@WithdrawalActivity, data?.getStringExtra(BANK_ICON), iv_bank_icon)
            tv_blank_name.text = data?.getStringExtra(BANK_NAME)
            val num = data?.getStringExtra(CARD_NUM)
            tv_blank_code.text = "尾号" + num?.substring(num.length - 4, num.length)
            mapWithDraw["cardId"] = data?.getStringExtra(BANK_ID)!!
            blankid = data?.getStringExtra(BANK_ID)!!
        }
    }

    override fun onInputFinish(result: String?) {


        // Repeats the click handler's "type" check, so the same mode decides which endpoint
        // receives the password.
        if (!StringUtils.isEmpty(intent.getStringExtra("type"))) {
            val map = mutableMapOf<String, String>()
            map["userId"] = MMKV.defaultMMKV().getString("user_id", "").toString()
            map["amount"] = edt_money_tx.text.toString()
            map["bankCardId"] = blankid
            map["password"] = result!!
            viewModel.ydwWithdrawal(map, object : AndCallBackImp<EmptyDataMoudel> {
                override fun onSuccess(data: EmptyDataMoudel) {
                    Utils.ToastNewLong(data.msg)
                    fragment.dismiss()
                    finish()
                }

                // Errors leave the password dialog open so the user can try again; only success
                // dismisses it and closes the screen.
                override fun onError(data: EmptyDataMoudel) {
                    Utils.ToastNewShort(data.msg)
                }
            })
        } else {
            // Added to mapWithDraw, which already holds cardId and withdraw from earlier steps, so
            // the request carries all five fields.
            mapWithDraw["userId"] = MMKV.defaultMMKV().getString("user_id", "").toString()
            mapWithDraw["type"] = "1"
            mapWithDraw["payPassword"] = result!!
            viewModel.withDrawMoney(mapWithDraw, object : AndCallBackImp<BankCardMoudel> {
                override fun onSuccess(data: BankCardMoudel) {
                    Utils.ToastNewLong("提现申请成功，请等待客服人员与您联系")
                    fragment.dismiss()
                    finish()
                    // After a successful default-mode withdrawal the screen closes and the account
                    // center opens.
                    ARouter.getInstance().build("/UI/AccountCenterActivity").navigation()
                }

                override fun onError(data: BankCardMoudel) {
                    Utils.ToastNewLong(data.msg.toString())
                }
            })
        }
    }
}
