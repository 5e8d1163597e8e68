/*
 * Shows an order confirmation and payment screen whose labels, coupon lookup and payment request
 * depend on the "type" intent extra. initData fills the labels from intent extras and, for types 0
 * to 4, asks the view model for a coupon that may lower the displayed amount. A tap on the confirm
 * button either submits at once (password-free payment stored as "1" and type "0") or opens the
 * shared PayFragment, whose onInputFinish callback routes the entered password. Type "0" goes
 * through payOrder and uploadPoundData, and other types go through charging. The switch flow shows
 * the same fragment with isFreePsw set, so the password goes to checkSecretFree, which writes the
 * "secret_pay" MMKV flag that initView and ClickListener later read.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentResultMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.CouponMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MemberCardMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MoneyInfoMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.UploadPayViewMoudel
import com.example.yunmeibao.yunmeibao.mine.fragment.PayFragment
import com.example.yunmeibao.yunmeibao.mine.fragment.PayPwdView
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_upload_pay.*
import org.greenrobot.eventbus.EventBus
import java.util.Date
import java.util.HashMap

/**
 * Implements PayPwdView.InputCallBack so that the password typed into the shared PayFragment comes
 * back through onInputFinish.
 */
class UploadPayActivity : BaseActivity<UploadPayViewMoudel>() ,
    PayPwdView.InputCallBack{

    /**
     * One map reused by every payOrder call: each call overwrites the same keys, and nothing is
     * removed between calls.
     */
    private val uploadMap: MutableMap<String, String> by lazy { mutableMapOf<String, String>() }
    /**
     * A single instance serves both the password-free switch and the payment confirmation; which
     * flow handles its input depends on isFreePsw.
     */
    internal val fragment: PayFragment by lazy { PayFragment()  }
    override fun processHandlerMsg(msg: Message) {}

    /**
     * Only the switch click handler sets this to true; while it is true, onInputFinish sends the
     * password to checkSecretFree instead of paying.
     */
    private var isFreePsw = false

    override fun initView(){
        removeAllBaseTopLayout()
        base_title.setTitle("提交订单")
        base_title.setOnBack()

        // A missing "secret_pay" key reads as "0". When it is "1", the switch row is hidden, and
        // the button offers password-free payment only for type "0".
        if (MMKV.defaultMMKV().getString("secret_pay","0").equals("1")){
            ll_free_psw.visibility = GONE
            btn_sure.text = "免密支付"
            if (!intent?.getStringExtra("type").equals("0")) {
                btn_sure.text = "确认订单"
            }
        }else{
            // Without password-free payment, the switch row stays visible only for type "0"
            // orders.
            if (!intent?.getStringExtra("type").equals("0")){
                ll_free_psw.visibility = GONE
            }
            btn_sure.text = "确认订单"
        }
        // Must be set before the fragment is first shown, or the entered password would reach no
        // handler.
        fragment.paySuccessCallBack=this

    }

    /**
     * Sends the stored user_id, copies the response's enabled value into moneyEnable, and leaves
     * moneyEnable unchanged on error.
     */
    private fun queryMoney() {
        val map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        viewModel.queryMoney(map, object : AndCallBackImp<MoneyInfoMoudel> {
            override fun onSuccess(t: MoneyInfoMoudel) {
                moneyEnable = t.data.enabled
            }

            override fun onError(t: MoneyInfoMoudel) {}
        })
    }

    override fun initData() {
        tv_price.text=intent?.getStringExtra("price")
        tv_pay.text=intent?.getStringExtra("price")

        // Each recognised type relabels the shared rows (date, source, result) for its own query;
        // any other value, including a missing extra, ends the screen after a toast.
        when (intent?.getStringExtra("type")) {
            "0" -> {
                // no coupon lookup for a (practically) free order
                if (!(intent?.getStringExtra("price")!!.toDouble() < 0.000001)) {
                    checkCoupon(0)
                }
                tv_carNum.text = intent?.getStringExtra("plateNumber")
                tv_mime.text = intent?.getStringExtra("mine")
                tv_date.text = intent?.getStringExtra("date")
                tv_tip.visibility = GONE
            }
            "1" -> {//车辆定位查询
                // The index passed to checkCoupon selects the coupon type code sent to the server;
                // see checkCoupon.
                checkCoupon(1)
                tv_carNum.text = intent?.getStringExtra("platenum")
                qr_date.text="查询日期"
                // Keeps only the text before the first space of the formatted current time.
                tv_date.text = Utils.getTime(Date()).split(" ")[0]
                tv_data_from.text="数据来源"
                tv_mime.text = "GPS定位"
                tv_jy_type.text="车辆定位查询"
                tv_tip.visibility = GONE
            }
            "2" -> {//轨迹查询费用
                checkCoupon(2)
                tv_carNum.text = intent?.getStringExtra("platenum")
                qr_date.text="开始日期"
                // For this type the two rows show the start and end dates taken from the intent.
                tv_date.text = intent?.getStringExtra("startDate")
                tv_data_from.text = "结束日期"
                tv_mime.text = intent?.getStringExtra("endDate")

                tv_jy_type.text="轨迹查询费用"
                tv_tip.visibility = GONE
            }
            "3" -> {//停车时长
                checkCoupon(3)
                tv_carNum.text = intent?.getStringExtra("platenum")
                qr_date.text = "查询日期"
                tv_date.text =intent?.getStringExtra("qrDate")
                tv_data_from.text = "数据来源"
                tv_mime.text = "GPS定位"
                tv_jy_type.text = "停车时长查询"
                tv_tip.visibility = GONE
            }
            "4" -> {//排放
                checkCoupon(4)
                tv_carNum.text = intent?.getStringExtra("platenum")
                qr_date.text = "查询日期"
                tv_date.text =  Utils.getTime(Date()).split(" ")[0]
                tv_data_from.text = "达标标准"
                tv_mime.text = "国Ⅴ及以上"
                tv_jy_type.text = "排放查询"
                tv_tip.visibility = GONE

            }
            "5" -> {//铁路
                // Type "5" does no coupon lookup and hides the order details, so only the price
                // rows remain.
                tv_jy_type.text = "铁运查询"
                tv_orderTitle.visibility = GONE
                ll_orderInfo.visibility = GONE
                tv_tip.visibility = GONE
            }
            else -> {
                Utils.ToastNewLong("参数有误")
                // finish() does not stop this method, so initEvent below still runs for an unknown
                // type.
                finish()
            }
        }
        initEvent()
    }

    private fun initEvent() {

        tv_secret_service.setOnClickListener { }
        switch_compat.setOnClickListener {

            // The switch is forced back off right away; only a successful checkSecretFree turns it
            // on.
            switch_compat.isChecked=false
            // A missing or "0" payPassword means no payment password exists yet, so a dialog
            // offers to open the password setup screen instead of the fragment.
            if (MMKV.defaultMMKV().getString("payPassword","0").equals("0")){
                PopUtils.popDialogTouchOut(
                    mContext,
                    "温馨提示",
                    "您还暂未设置支付密码，请先设置支付密码。",
                    "取消",
                    "确定",
                    false,
                    PasswordSetupClickButton()
                )

            }else{
                // Marks the next fragment input as a password-free check rather than a payment.
                isFreePsw = true
                fragment.show(supportFragmentManager,"Pay")
            }

        }
        btn_sure.setOnClickListener(ClickListener())

    }

    /**
     * Dialog handler whose confirm button opens the payment password setup route; cancel does
     * nothing.
     */
    private class PasswordSetupClickButton : PopUtils.ClickButton {
        override fun onCancle() {}
        override fun onOk() {
            ARouter.getInstance().build("/UI/PayPswActivity").navigation()
        }
    }

    /**
     * Dialog handler used after a "501" booking error; confirm opens the main screen with position
     * 1.
     */
    private class LocateQueryClickButton : PopUtils.ClickButton {
        override fun onCancle() {}
        override fun onOk() {
            ARouter.getInstance().build("/UI/MainActivity").withInt("position", 1).navigation()
        }
    }

    private inner class ClickListener : View.OnClickListener {
        override fun onClick(p0: View?) {
            // Orders skip the password dialog when password-free payment is on and the type is "0".
            // They then submit with an empty password, which payOrder treats as "no dialog to
            // dismiss".
            if (MMKV.defaultMMKV().getString("secret_pay", "0").equals("1") &&
                intent?.getStringExtra("type").equals("0")
            ) {
                payOrder("")
            } else
                fragment.show(supportFragmentManager, "Pay")
        }

    }


    /**
     * Empty until checkCoupon finds a coupon; it is sent as couponId by both payOrder and
     * charging.
     */
    private var couponId: String = ""
    /**
     * Builds the query for unused coupons (status "0") of the stored user. Index 0 to 4 maps to a
     * server type code, and any other index sends no type at all.
     */
    private fun checkCoupon(i: Int){
        var map = HashMap<String, String>()
        map.put("userId", MMKV.defaultMMKV().getString("user_id", "") + "")
        map.put("status", "0")

        when (i) {
            0 -> {
                map.put("type", "15")
            }
            1 -> {
                map.put("type", "9")
            }
            2 -> {
                map.put("type", "10")
            }
            3 -> {
                map.put("type", "11")
            }
            4 -> {
                map.put("type", "12")
            }
        }

        viewModel.loadCoupon(map, object : AndCallBackImp<CouponMoudel> {
            override fun onSuccess(t: CouponMoudel) {
                // Only the first returned coupon is applied; an empty list keeps the full price
                // shown.
                if(t.data.size!=0){
                    couponId = t.data[0].id
                    tv_member_info.text = t.data[0].description
                    // Displayed amount = intent price minus coupon money, as a Double string; for
                    // example, price "10" and coupon "3" show "7.0".
                    tv_pay.text = (intent?.getStringExtra("price")!!.toDouble() - t.data[0].money.toDouble()).toString()
                    tv_tip.visibility = VISIBLE
                    tv_tip.text = "已优惠${t.data[0].money}元"
                }
            }

            override fun onError(t: CouponMoudel) {}
        })
    }

    /**
     * Asks whether this user has a member card for the vender and plate; with one, the amount
     * shown becomes "0" and the card id is kept for payOrder, and without one the full price is
     * shown.
     */
    private fun checkHasMemberCard() {
        viewModel.checkHasMemberCard(
            mutableMapOf(
                "userId" to MMKV.defaultMMKV().getString("user_id", "") + "",
                "venderId" to intent?.getStringExtra("venderId") + "",
                "plateNumber" to intent?.getStringExtra("plateNumber") + ""
            ),
            object : AndCallBackImp<MemberCardMoudel> {
                override fun onError(t: MemberCardMoudel) {

                }

                override fun onSuccess(t: MemberCardMoudel) {
                    when (t.data.carStatus) {
                        false -> {
                            tv_member_info.text = "暂无优惠"
                            tv_pay.text = intent?.getStringExtra("price")
                        }
                        true -> {
                            tv_member_info.text = "预约黄金卡"
                            tv_pay.text = "0"
                            cardId = t.data.resultMap.cardId
                        }
                    }
                }
            })
    }

    /**
     * Empty unless checkHasMemberCard reports a card; payOrder sends it as cardId.
     */
    private var cardId: String = ""
    var moneyEnable =("0")

    override fun layoutResId(): Int {
        return R.layout.activity_upload_pay
    }

    override fun providerVMClass(): Class<UploadPayViewMoudel>? = UploadPayViewMoudel::class.java


    /**
     * Gathers the appointment fields from intent extras into uploadMap and submits them. A missing
     * extra is sent as the text "null", because the templates turn null into that string.
     */
    internal fun payOrder(psw: String) {
        uploadMap.put("userId", MMKV.defaultMMKV().getString("user_id", "") + "")
        uploadMap.put("appointmentDate", "${intent?.getStringExtra("date")}")
        uploadMap.put("venderId", "${intent?.getStringExtra("venderId")}")
        uploadMap.put("venderName", "${intent?.getStringExtra("venderName")}")
        uploadMap.put("companyName", "${intent?.getStringExtra("companyName")}")
        uploadMap.put("companyId", "${intent?.getStringExtra("companyId")}")
        uploadMap.put("mine", "${intent?.getStringExtra("mine")}")
        uploadMap.put("appointmentProduct", "${intent?.getStringExtra("appointmentProduct")}")
        uploadMap.put("rough", "${intent?.getStringExtra("rough")}")
        uploadMap.put("tare", "${intent?.getStringExtra("tare")}")


        // The server key "platenum" is filled from the "plateNumber" extra, unlike the query types
        // that read "platenum".
        uploadMap.put("platenum", "${intent?.getStringExtra("plateNumber")}")
        uploadMap.put("mobile", "${intent?.getStringExtra("mobile")}")
        uploadMap.put("drivername", "${intent?.getStringExtra("drivername")}")
        // Empty on the password-free path from ClickListener.
        uploadMap.put("pwd", psw)

        uploadMap.put("miningTime", "${intent?.getStringExtra("miningTime")}")
        uploadMap.put("poundPic", "${intent?.getStringExtra("poundPic")}")
        uploadMap.put("shipaddress", "${intent?.getStringExtra("shipAddress")}")
        uploadMap.put("cardId", cardId)
        // Reports the stored password-free flag, defaulting to "0".
        uploadMap.put("secretFree", MMKV.defaultMMKV().getString("secret_pay", "0") + "")

        uploadMap.put("supplyNoticeId", "${intent?.getStringExtra("supplyNoticeId")}")

        uploadMap.put("itineraryCard", "${intent?.getStringExtra("itineraryCard")}")
        uploadMap.put("idCardPic", "${intent?.getStringExtra("idCardPic")}")
        uploadMap.put("healthCard", "${intent?.getStringExtra("healthCard")}")
        uploadMap.put("covidCertificate", "${intent?.getStringExtra("covidCertificate")}")
        uploadMap.put(
            "contiguityInspection",
            "${intent?.getStringExtra("contiguityInspection")}"
        )
        uploadMap.put("sealPicOne", "${intent?.getStringExtra("sealPicOne")}")
        uploadMap.put("sealPicTwo", "${intent?.getStringExtra("sealPicTwo")}")
        uploadMap.put("sealPicThree", "${intent?.getStringExtra("sealPicThree")}")
        uploadMap.put("sealPicFour", "${intent?.getStringExtra("sealPicFour")}")
        uploadMap.put("sealPicFive", "${intent?.getStringExtra("sealPicFive")}")
        uploadMap.put("sealPicSix", "${intent?.getStringExtra("sealPicSix")}")
        uploadMap.put("sealPicSeven", "${intent?.getStringExtra("sealPicSeven")}")
        uploadMap.put("sealPicEight", "${intent?.getStringExtra("sealPicEight")}")
        uploadMap.put("sealPicNine", "${intent?.getStringExtra("sealPicNine")}")
        uploadMap.put("sealPicTen", "${intent?.getStringExtra("sealPicTen")}")
        uploadMap.put("sealPicEleven", "${intent?.getStringExtra("sealPicEleven")}")
        uploadMap.put("sealPicTwelve", "${intent?.getStringExtra("sealPicTwelve")}")
        uploadMap.put("sealPicThirteen", "${intent?.getStringExtra("sealPicThirteen")}")
        uploadMap.put("sealPicFourteen", "${intent?.getStringExtra("sealPicFourteen")}")
        uploadMap.put("sealPicFifteen", "${intent?.getStringExtra("sealPicFifteen")}")
        uploadMap.put("sealPicSixteen", "${intent?.getStringExtra("sealPicSixteen")}")
        uploadMap.put("sealPicSeventeen", "${intent?.getStringExtra("sealPicSeventeen")}")
        uploadMap.put("sealPicEighteen", "${intent?.getStringExtra("sealPicEighteen")}")
        uploadMap.put("sealCodeDec", "${intent?.getStringExtra("sealCodeDec")}")
        uploadMap.put("sealCodeEnc", "${intent?.getStringExtra("sealCodeEnc")}")
        uploadMap.put("bankCard", "${intent?.getStringExtra("bankCard")}")
        uploadMap.put("signaturePic", "${intent?.getStringExtra("signaturePic")}")

        uploadMap.put("ydId", "${intent?.getStringExtra("ydId")}")
        uploadMap.put("emptyPic", "${intent?.getStringExtra("emptyPic")}")


        uploadMap.put("couponId", couponId)
        // Uses the displayed amount, so any coupon or member card discount already applied is what
        // gets charged.
        uploadMap.put("money",tv_pay.text.toString())


        // The fragment was shown only when a password was typed; on the empty-password path there
        // is nothing to dismiss.
        if (!StringUtils.isEmpty(psw))
            fragment.dismiss()
        viewModel.uploadPoundData(uploadMap, object : AndCallBackImp<AppointmentResultMoudel> {
            override fun onSuccess(t: AppointmentResultMoudel) {
                // A non-empty guidance value opens it in a web page; otherwise the unloading
                // manager opens with the returned status. Both paths post "needFinished" before
                // leaving.
                if (!StringUtils.isEmpty(t.data.guidance)) {
                    EventBus.getDefault().post("needFinished")
                    ARouter.getInstance().build("/UI/WebRuleActivity")
                        .withInt("type", 0)
                        .withString("title", "厂家示意图")
                        .withString("url",t.data.guidance)
                        .withString("venderId", "${intent?.getStringExtra("venderId")}")
                        .withString("mine", "${intent?.getStringExtra("mine")}")
                        .withString("venderName", "${intent?.getStringExtra("venderName")}")
                        .navigation()
                    finish()
                } else {
                    EventBus.getDefault().post("needFinished")
                    ARouter.getInstance().build("/UI/UnloadingManagerActivity")
                        .withString("status",t.data.status)
                        .navigation()

                    finish()
                }
            }

            override fun onError(t: AppointmentResultMoudel) {
                // A "501" code shows a dialog whose second button goes to location query via
                // LocateQueryClickButton; every other error just toasts the server message.
                if (t.code == "501") {
                    PopUtils.popDialogFalse(
                        mContext,
                        "预约失败", t.msg,
                        "我知道了", "定位查询", true,
                        LocateQueryClickButton()
                    )
                } else
                    Utils.ToastNewLong(t.msg)
            }
        })
    }

    /**
     * Called by PayFragment with the typed password. It first checks whether the switch flow
     * started the fragment, then picks the payment path by order type.
     */
    override fun onInputFinish(result: String?) {
        if(isFreePsw){
            checkSecretFree(result)
        }else {
            when (intent?.getStringExtra("type")) {
                "0" -> {
                    // result.toString() turns a null input into "null" before payOrder sends it.
                    payOrder(result.toString())
                }
                else -> {
                    // Non-appointment types pay with a charging request carrying the type, plate,
                    // displayed amount, password and coupon id.
                    val map = HashMap<String, String>()
                    map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
                    map["type"] = "${intent.getStringExtra("type")!!}"
                    map["platenum"] = "${intent?.getStringExtra("platenum")}"
                    map["price"] = tv_pay.text.toString()
                    map["password"] = "${result.toString()}"
                    // Sent empty on this path, unlike payOrder, which sends the stored flag.
                    map["secretFree"] = ""
                    map["couponId"] = couponId
                    // Dismissed before the request, so a failed charge needs the user to tap
                    // confirm again.
                    fragment.dismiss()
                    viewModel.charging(map, object : AndCallBackImp<EmptyDataMoudel> {
                        override fun onSuccess(t: EmptyDataMoudel) {
                            // Tells the caller the charge went through before other screens are
                            // told to finish.
                            setResult(Activity.RESULT_OK, Intent())
                            EventBus.getDefault().post("needFinished")
                            finish()
                        }

                        override fun onError(t: EmptyDataMoudel) {
                            Utils.ToastNewLong(t.msg)
                        }
                    })
                }
            }
        }
    }

    /**
     * Verifies the typed password with the server to turn on password-free payment, and closes the
     * fragment whether it passes or fails.
     */
    private fun checkSecretFree(result: String?) {
        val map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["password"] = "$result"
        viewModel.checkSecretFree(map, object : AndCallBackImp<EmptyDataMoudel> {
            override fun onSuccess(t: EmptyDataMoudel) {
                fragment.dismiss()
                // Persisting "1" makes later ClickListener taps on type "0" orders skip the
                // password dialog.
                MMKV.defaultMMKV().putString("secret_pay","1")
                ll_free_psw.visibility = GONE
                btn_sure.text = "免密支付"
                switch_compat.isChecked=true
            }

            override fun onError(t: EmptyDataMoudel) {
                fragment.dismiss()
                // A failed check stores "0", which also clears any earlier password-free setting.
                MMKV.defaultMMKV().putString("secret_pay","0")
                switch_compat.isChecked=false
                Utils.ToastNewLong(t.msg)
            }
        })
    }

    override fun onResume() {
        super.onResume()
    }
}
