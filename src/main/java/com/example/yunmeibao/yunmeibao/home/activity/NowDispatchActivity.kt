/*
 * Shows the user's current dispatch appointment and sends each action it allows to another screen
 * or to a server call. initData fetches the appointment, putData fills the views and shows only
 * the buttons the server lists, and the click handlers then read the stored currentAppointData.
 * Creating a pound takes several steps: putData seeds createPoundMap, a scan result returned for
 * request 1002 is split into that map by subString, and the map is posted to a path built from
 * saveUrl. The pay-password fragment calls back into onInputFinish, which sends a charging request
 * or an abnormal-report request depending on the type field set by the button that opened it.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Poi
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviParams
import com.amap.api.navi.AmapNaviType
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.CarNumAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCar
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCarMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.CreatePoundMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.CurrentAppointData
import com.example.yunmeibao.yunmeibao.home.moudel.CurrentAppointMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MoneyInfoMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentAllMoudeView
import com.example.yunmeibao.yunmeibao.mine.fragment.PayFragment
import com.example.yunmeibao.yunmeibao.mine.fragment.PayPwdView
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.huawei.hms.ml.scan.HmsScan
import com.lxj.xpopup.XPopup
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

/**
 * Implements PayPwdView.InputCallBack so that the shared PayFragment can hand the entered password
 * back through onInputFinish. initView registers this activity with setPaySuccessCallBack.
 */
class NowDispatchActivity : BaseActivity<FragmentAllMoudeView>(), PayPwdView.InputCallBack {
    /**
     * Null until currentAppointment succeeds with data. Most handlers read it with ?. and pass
     * nulls on as route extras. checkHasRoutItem, onInputFinish and button5 dereference it with
     * !!, so they need a loaded appointment.
     */
    var currentAppointData: CurrentAppointData? = null
    /**
     * Sent as the money value of the charging request in onInputFinish.
     */
    var charge: String = "0"
    /**
     * Holds the enabled flag from the latest successful queryMoney response.
     */
    var moneyEnable: String = "0"
    /**
     * One PayFragment instance is reused for every password prompt, so button9 replaces its
     * arguments before each show.
     */
    val fragment by lazy { PayFragment() }
    var type: String = "0"//0付费状态，1异常审核状态
    var reasoncontent: String = ""//异常审核状态原因详情
    /**
     * Set in putData from the url of the 生成磅单 button entry, and appended to the pound path when a
     * scan result is posted. Stays null until such an entry arrives.
     */
    var saveUrl: String? = null
    /**
     * Collects pound fields across calls. putData adds venderId and appointmentnum, and subString
     * adds the scanned fields. Nothing shown removes entries, so values from an earlier scan
     * remain until they are overwritten.
     */
    val createPoundMap by lazy {
        mutableMapOf<String, String>()
    }
    /**
     * Assigned only when a car is picked in showCarList. The charging branch of onInputFinish
     * reads it, so that branch throws UninitializedPropertyAccessException if no car has been
     * picked yet.
     */
    lateinit var newCar: AppointmentCar

    @SuppressLint("SetTextI18n")
    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).apply {
            setTitle("当前运单")
            setOnBack()
        }
        // Makes this activity receive the password that PayFragment collects; it arrives in
        // onInputFinish.
        fragment.setPaySuccessCallBack(this)
        // Hands the appointment's plate, id, product, date and vender name to the cancel screen.
        // No result is awaited; onResume reloads the state afterwards.
        findViewById<Button>(R.id.button1).setOnClickListener {
            ARouter.getInstance().build("/UI/CancelAppointmentActivity")
                .withString("appointmentCarNum", currentAppointData?.platenum)
                .withString("appointmentId", currentAppointData?.id)
                .withString("appointmentPrdouct", currentAppointData?.appointmnetProduct)
                .withString("appointmnetDate", currentAppointData?.appointmentdate)
                .withString("appointmnetVenderName", currentAppointData?.venderName)
                .navigation()
        }
        // Started for request code 1002. onActivityResult reads that result as an HmsScan under
        // SCAN_RESULT and turns it into a pound submission.
        findViewById<Button>(R.id.button2).setOnClickListener {
            ARouter.getInstance().build("/MineUI/ExpressInputPageActivity")
                .withBoolean(
                    "isDisPatch",
                    true
                ).navigation(
                    this@NowDispatchActivity,
                    1002
                )
        }
        // Opens the upload screen in status 1 with the appointment's existing unload tons,
        // location, picture, number and vender coordinate, and does not wait for a result.
        findViewById<Button>(R.id.button3).setOnClickListener {
            ARouter.getInstance().build("/UI/UploadPoundActivity")


                .withString("title", "完成信息")
                .withString("status", "1")
                .withString("unloadtons", currentAppointData?.unloadtons)
                .withString("location", currentAppointData?.location)
                .withString("picture", currentAppointData?.picture)
                .withString("appointmentNum", currentAppointData?.appointmentnum)
                .withString("coord", currentAppointData?.venderCoord)
                .navigation()
        }
        findViewById<Button>(R.id.button4).setOnClickListener {
            createPoundMap.forEach { (t: String, u: String) ->
                Log.e("fuckyou", "$t=====$u\n\n")
            }
            // All nine keys must be non-empty. Each of them is written only by subString, so until
            // a scan result has been parsed this check fails and the dialog below shows.
            if (
                createPoundMap["companyName"].isNullOrEmpty() ||
                createPoundMap["serialNumber"].isNullOrEmpty() ||
                createPoundMap["mine"].isNullOrEmpty() ||
                createPoundMap["platenum"].isNullOrEmpty() ||
                createPoundMap["venderName"].isNullOrEmpty() ||
                createPoundMap["poundTime"].isNullOrEmpty() ||
                createPoundMap["grossWeight"].isNullOrEmpty() ||
                createPoundMap["tare"].isNullOrEmpty() ||
                createPoundMap["netWeight"].isNullOrEmpty()
            ) {
                // The back key cannot dismiss this dialog, and its confirm listener leaves the
                // screen through PopUtils.safeBack.
                XPopup.Builder(mContext)
                    .dismissOnBackPressed(false)
                    .asConfirm(
                        "温馨提示",
                        "当前信息不完整，请扫描电子磅单二维码，\n或者带上车辆和司机的有效证件\n前往用户中心 - 芸芸首发 - 选择相应" +
                                "厂家录入后完成上报。\n检测到您首次上报磅单或上次有磅单录入，该页面将消失，请点击取消按钮",
                        "取消",
                        "确定",
                        { PopUtils.safeBack() }, null, false
                    ).show()
            } else {
                // Even a complete scan stops here until a silo value is present in the map.
                if (createPoundMap["silo"].isNullOrEmpty()) {
                    PopUtils.popDialog(
                        mContext,
                        "温馨提示",
                        "请输入料仓",
                        "取消",
                        "确定",
                        true,
                        null
                    )
                    return@setOnClickListener
                }
                // Sets type so that a later onInputFinish takes the charging branch.
                type = "0"
                ARouter.getInstance().build("/UI/UploadPoundActivity")
                    .withString("title", "生成磅单")
                    .withString("status", "0")
                    .navigation(this@NowDispatchActivity, 1003)
            }

        }
        findViewById<Button>(R.id.button5).setOnClickListener {
            // Opens one detail screen for every 查看磅单 entry in the list, each with that entry's
            // url. All other entries are ignored.
            currentAppointData?.buttons!!.forEach {
                when (it.buttonName) {
                    "查看磅单" -> {
                        ARouter.getInstance().build("/UI/PoundDetailActivity")
                            .withString("url", it.url)
                            .withString("appointmentnum", currentAppointData?.appointmentnum)
                            .navigation()
                    }
                }
            }
        }
        findViewById<Button>(R.id.button6).setOnClickListener {
            // Sets type to 0 before the confirm dialog, in the same way button4 does.
            type = "0"
            XPopup.Builder(mContext)
                .dismissOnTouchOutside(false)
                .asConfirm(
                    "温馨提示",
                    "确定已完成装卸货操作？如有误操作将产生异常被扣罚，\n"
                            + "具体以《${currentAppointData?.companyName}》规定为依据",
                    "取消",
                    "确定",
                    {}, {

                        // Routes to the settlement screen with a fixed money value of 100 and the
                        // appointment's free parking space, using request code 1002.
                        ARouter.getInstance().build("/MineUI/ChargingSettlementActivity")
                            .withString(
                                "title",
                                "支付"
                            ).withString("money", "100").withString("freeParkingSpace", currentAppointData?.freeParkingSpace)
                            .navigation(this@NowDispatchActivity, 1002)
                    }, false
                )
                .show()
        }
        findViewById<Button>(R.id.button7).setOnClickListener {
            // Checks the route again on each click instead of reusing the answer checkHasRoutItemV
            // got at load time.
            checkHasRoutItem()
        }
        findViewById<Button>(R.id.button8).setOnClickListener {
            // Loads the user's cars and lists them in a bottom dialog. Picking one continues to
            // ChooseCarnumActivity.
            getCarnumList()
        }
        findViewById<Button>(R.id.button9).setOnClickListener {
            // Collects a reason, then opens the password fragment. The password and the saved
            // reason reach errorReporting through onInputFinish.
            XPopup.Builder(mContext)
                .borderRadius(20f)
                .maxWidth(400.toDp())
                .dismissOnTouchOutside(false)
                .asInputConfirm("原因", null, "") {
                    // A type of 1 sends onInputFinish to the abnormal-report branch, which posts
                    // reasoncontent.
                    type = "1"
                    reasoncontent = it
                    fragment.apply {
                        // Replaces the arguments on the shared fragment each time. Money is left
                        // empty because the report request sends no amount.
                        arguments = Bundle().apply {
                            putString("money", "")
                            putString("freeParkingSpace", currentAppointData?.freeParkingSpace)
                        }
                    }.show(supportFragmentManager, "eee")
                }.show()
        }
        findViewById<Button>(R.id.button11).setOnClickListener {
            // Passes the user id and token stored in MMKV along with the load order url. A missing
            // key becomes an empty string through the default.
            ARouter.getInstance().build("/UI/WebRuleActivity")
                .withString("url", currentAppointData?.loadOrder)
                .withInt("type", 4)
                .withString("userId", MMKV.defaultMMKV().getString("user_id", ""))
                .withString("token", MMKV.defaultMMKV().getString("token", ""))
                .withString("title", "装车信息")
                .navigation()
        }
        // Opens the full appointment list with empty common and imgRu extras.
        findViewById<TextView>(R.id.tv_more).setOnClickListener {
            ARouter.getInstance().build("/MineUI/MineAppointmentListActivity")
                .withString("common", "")
                .withString("imgRu", "")
                .navigation()
        }
        findViewById<ImageView>(R.id.iv_changjiashiyi).setOnClickListener {
            // guid holds the diagram url passed to the web screen. When it is null or empty, only
            // a toast is shown.
            if (StringUtils.isEmpty(currentAppointData?.guid)) {
                Utils.ToastNewShort("暂无厂家示意图")
            } else {
                ARouter.getInstance().build("/UI/WebRuleActivity")
                    .withInt("type", 0)
                    .withString("url", currentAppointData?.guid)
                    .withString("title", "厂家示意图")
                    .withString("venderId", currentAppointData?.venderId)
                    .withString("mine", currentAppointData?.mine)
                    .withString("venderName", currentAppointData?.venderName)
                    .navigation()
            }
        }
    }

    override fun initData() {
        // Appending "" turns the nullable MMKV value into a String. A null would become the text
        // null.
        hashMapOf("userId" to (MMKV.defaultMMKV().getString("user_id", "") + "")).apply {
            // This request runs on every onResume, so the view refreshes after the user returns
            // from any routed screen.
            viewModel.currentAppointment(this, object : AndCallBackImp<CurrentAppointMoudel> {
                override fun onSuccess(data: CurrentAppointMoudel) {
                    // A successful response without data shows the empty layout instead of the
                    // content.
                    if (data.data == null) {
                        findViewById<LinearLayout>(R.id.ll_content).visibility = GONE
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = VISIBLE
                    } else {
                        // Stored before putData and checkHasRoutItemV run, because both read it.
                        currentAppointData = data.data
                        putData()
                        // Also decides whether ll_14 is shown.
                        checkHasRoutItemV(currentAppointData!!.venderId, currentAppointData!!.mine)
                    }
                }

                override fun onError(data: CurrentAppointMoudel) {
                    // Only code 201 switches to the empty layout. Any other error leaves the
                    // previous view as it is.
                    if (data.code == "201") {
                        findViewById<LinearLayout>(R.id.ll_content).visibility = GONE
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = VISIBLE
                    }
                }
            })
        }
    }

    /**
     * Asks the server whether a standard route exists for this vender and mine. On success the
     * route screen opens; on code 201 the code falls back to AMap driving navigation to the vender
     * coordinate.
     */
    private fun checkHasRoutItem() {
        hashMapOf(
            "venderId" to currentAppointData!!.venderId,
            "mine" to currentAppointData!!.mine
        ).apply {
            viewModel.checkHasRoutItem(this, object : AndCallBackImp<EmptyDataMoudel> {
                override fun onSuccess(data: EmptyDataMoudel) {
                    ARouter.getInstance().build("/UI/StandardRouteActivity")
                        .withString("venderId", currentAppointData!!.venderId)
                        .withString("mine", currentAppointData!!.mine)
                        .withString("venderCoord", currentAppointData!!.venderCoord)
                        .withString("venderName", currentAppointData!!.venderName)
                        .navigation()
                }

                override fun onError(data: EmptyDataMoudel) {
                    // Error codes other than 201 do nothing.
                    if (data.code == "201") {
                        if (StringUtils.isEmpty(currentAppointData?.venderCoord)) {
                            XPopup.Builder(mContext)
                                .borderRadius(20f)
                                .dismissOnTouchOutside(false)
                                .asConfirm(
                                    "温馨提示",
                                    "无法获取厂家位置坐标，请联系厂家或业务员", null, "确定", null, null, true
                                )
                                .show()
                        } else {
                            // venderCoord is read as latitude,longitude. For example, "40.6,109.8"
                            // splits into 40.6 and 109.8 for LatLng, and both parts must parse as
                            // doubles.
                            val Coord = currentAppointData?.venderCoord!!.split(",");
                            val venderCoord = LatLng(Coord[0].toDouble(), Coord[1].toDouble())
                            // Only the end point is given: a Poi with the vender name, the parsed
                            // coordinate and an empty id.
                            var naviParams = AmapNaviParams(
                                null,  /* 显示起始动画的地点，如不填写默认从当前所在位置开始导航 */
                                null,  /* 途经点,最多支持3个途经点 */

                                Poi(
                                    currentAppointData?.venderName,
                                    venderCoord,
                                    ""
                                ),   /* 终点 */
                                AmapNaviType.DRIVER    /* 导航类型，支持骑行导航AmapNaviType.RIDE; 步行导航AmapNaviType.WALK; 驾车导航AmapNaviType.DRIVER */
                            )
                            //设置启用内部语音播报
                            naviParams.setUseInnerVoice(true);
                            //设置多路径导航模式
                            naviParams.setMultipleRouteNaviMode(true);
                            //设置当导航页面退出时是否需要销毁驾车导航实例。true表示销毁实例，false为不销毁实例
                            naviParams.setNeedDestroyDriveManagerInstanceWhenNaviExit(true);
// 启动驾车组件
                            AmapNaviPage.getInstance().showRouteActivity(mContext, naviParams, null);
                        }
                    }
                }
            })
        }
    }

    /**
     * Sends the same checkHasRoutItem request as the button path but only toggles ll_14. It is
     * shown on success, hidden on code 201, and left unchanged on any other error.
     */
    private fun checkHasRoutItemV(venderId: String, mine: String) {
        hashMapOf(
            "venderId" to venderId,
            "mine" to mine
        ).apply {
            viewModel.checkHasRoutItem(this, object : AndCallBackImp<EmptyDataMoudel> {
                override fun onSuccess(data: EmptyDataMoudel) {
                    findViewById<LinearLayout>(R.id.ll_14).visibility = VISIBLE
                }

                override fun onError(data: EmptyDataMoudel) {
                    if (data.code == "201") {
                        findViewById<LinearLayout>(R.id.ll_14).visibility = GONE
                    }
                }
            })
        }
    }

    private fun putData() {
        findViewById<TextView>(R.id.tv_1).text = currentAppointData?.platenum
        // Statuses 2, 4 and 7 all show the same failed text. Any other value leaves tv_2 with
        // whatever it showed before.
        when (currentAppointData?.status) {
            "2" -> {
                findViewById<TextView>(R.id.tv_2).text = "已失败"
            }
            "3" -> {
                findViewById<TextView>(R.id.tv_2).text = "待卸货"
            }
            "4" -> {
                findViewById<TextView>(R.id.tv_2).text = "已失败"
            }
            "5" -> {
                findViewById<TextView>(R.id.tv_2).text = "已完成"
            }
            "6" -> {
                findViewById<TextView>(R.id.tv_2).text = "待批准"
            }
            "7" -> {
                findViewById<TextView>(R.id.tv_2).text = "已失败"
            }
            "8" -> {
                findViewById<TextView>(R.id.tv_2).text = "卸货中"
            }
        }



        findViewById<TextView>(R.id.tv_3).text = "卸货：${currentAppointData?.appointmentdate}"
        findViewById<TextView>(R.id.tv_4).text = currentAppointData?.appointmnetProduct
        findViewById<TextView>(R.id.tv_5).text = "净重：${currentAppointData?.tons}"
        findViewById<TextView>(R.id.tv_6).text = currentAppointData?.venderName
        findViewById<TextView>(R.id.tv_7).text = currentAppointData?.companyName
        findViewById<TextView>(R.id.tv_8).text = currentAppointData?.mine
        // A null or empty remark shows -- instead of a blank field, and num below works the same
        // way.
        if (StringUtils.isEmpty(currentAppointData?.remark)) {
            findViewById<TextView>(R.id.tv_9).text = "--"
        } else {
            findViewById<TextView>(R.id.tv_9).text = currentAppointData?.remark
        }

        if (StringUtils.isEmpty(currentAppointData?.num)) {
            findViewById<TextView>(R.id.tv_10).text = "--"
        } else {
            findViewById<TextView>(R.id.tv_10).text = currentAppointData?.num
        }

        // Queue codes 0 to 8 map to fixed texts. Any other value, null included, shows --.
        when (currentAppointData?.queueStatus) {
            "0" -> findViewById<TextView>(R.id.tv_11).text = "等待中"
            "1" -> findViewById<TextView>(R.id.tv_11).text = "进厂中"
            "2" -> findViewById<TextView>(R.id.tv_11).text = "已进厂"
            "3" -> findViewById<TextView>(R.id.tv_11).text = "优先进"
            "4" -> findViewById<TextView>(R.id.tv_11).text = "提前到"
            "5" -> findViewById<TextView>(R.id.tv_11).text = "已失效"
            "6" -> findViewById<TextView>(R.id.tv_11).text = "已取消"
            "7" -> findViewById<TextView>(R.id.tv_11).text = "待进厂"
            "8" -> findViewById<TextView>(R.id.tv_11).text = "已完成"
            else -> findViewById<TextView>(R.id.tv_11).text = "--"
        }
        if (StringUtils.isEmpty(currentAppointData?.queueRemark)) {
            findViewById<TextView>(R.id.tv_12).text = "--"
        } else {
            findViewById<TextView>(R.id.tv_12).text = currentAppointData?.queueRemark
        }


        // Hides the button row and button1 to button8 first, so that a reload shows only the
        // buttons in the latest list.
        findViewById<LinearLayout>(R.id.ll_button).visibility = GONE
        findViewById<Button>(R.id.button1).visibility = GONE
        findViewById<Button>(R.id.button2).visibility = GONE
        findViewById<Button>(R.id.button3).visibility = GONE
        findViewById<Button>(R.id.button4).visibility = GONE
        findViewById<Button>(R.id.button5).visibility = GONE
        findViewById<Button>(R.id.button6).visibility = GONE
        findViewById<Button>(R.id.button7).visibility = GONE
        findViewById<Button>(R.id.button8).visibility = GONE
        // Each entry's buttonName picks one button to show. For example, a list with 导航 and 生成磅单
        // shows button7 and button4, and also sets saveUrl and the two pound keys.
        if (currentAppointData?.buttons?.size != 0) {
            findViewById<LinearLayout>(R.id.ll_button).visibility = VISIBLE
            currentAppointData?.buttons!!.forEach {
                when (it.buttonName) {
                    "导航" -> findViewById<Button>(R.id.button7).visibility = VISIBLE
                    "取消预约" -> findViewById<Button>(R.id.button1).visibility = VISIBLE
                    "入厂码" -> findViewById<Button>(R.id.button2).visibility = VISIBLE
                    "完成信息" -> findViewById<Button>(R.id.button3).visibility = VISIBLE
                    "查看磅单" -> findViewById<Button>(R.id.button5).visibility = VISIBLE
                    "生成磅单" -> {
                        findViewById<Button>(R.id.button4).visibility = VISIBLE
                        saveUrl = it.url
                        // Seeds createPoundMap before any scan. Calling toString on a null source
                        // value stores the text null.
                        createPoundMap["venderId"] = currentAppointData?.venderId.toString()
                        createPoundMap["appointmentnum"] = currentAppointData?.appointmentnum.toString()
                    }
                    "手动完成" -> findViewById<Button>(R.id.button6).visibility = VISIBLE
                    "异常审核" -> findViewById<Button>(R.id.button9).visibility = VISIBLE
                    "中转换车" -> findViewById<Button>(R.id.button8).visibility = VISIBLE
                    "装车信息" -> findViewById<Button>(R.id.button11).visibility = VISIBLE
                }
            }
        }
        // Hides ll_13 first. It is shown, with the free parking space, only when the vender name
        // equals one specific value.
        findViewById<LinearLayout>(R.id.ll_13).visibility = GONE

        if (currentAppointData?.venderName == "包头河西智慧停车场") {
            findViewById<LinearLayout>(R.id.ll_13).visibility = VISIBLE
            findViewById<TextView>(R.id.tv_13).text = currentAppointData?.freeParkingSpace
        }
        // Shows ll_15 with the reason when one is present.
        if (!StringUtils.isEmpty(currentAppointData?.noSemicolonReason)) {
            findViewById<LinearLayout>(R.id.ll_15).visibility = VISIBLE
            findViewById<TextView>(R.id.tv_15).text = currentAppointData?.noSemicolonReason
        }
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun layoutResId(): Int {
        // A stored bigsize of 0 selects the normal layout. Any other value, including the empty
        // default when the key is missing, selects the big layout.
        return if (MMKV.defaultMMKV().getString("bigsize", "") == "0") {
            R.layout.activity_now_dispatch
        } else {
            R.layout.activity_now_dispatch_big
        }
    }

    override fun providerVMClass(): Class<FragmentAllMoudeView> = FragmentAllMoudeView::class.java
    /**
     * Reloads the appointment and the money flag each time the screen comes back to the front.
     */
    override fun onResume() {
        super.onResume()
        initData()
        queryMoney()
    }

    /**
     * Errors are ignored, so moneyEnable keeps its previous value.
     */
    private fun queryMoney() {
        hashMapOf("userId" to (MMKV.defaultMMKV().getString("user_id", "") + "")).apply {
            viewModel.queryMoney(this, object : AndCallBackImp<MoneyInfoMoudel> {
                override fun onSuccess(data: MoneyInfoMoudel) {
                    moneyEnable = data.data.enabled
                }

                override fun onError(data: MoneyInfoMoudel) {
                }
            })
        }
    }

    /**
     * Replaced with a new dialog on each showCarList call.
     */
    var carNumDialog: CustomDialog? = null
    /**
     * One adapter is shared by every dialog, so each show replaces its click listener and resets
     * its data.
     */
    private val carNumAdapter by lazy { CarNumAdapter() }
    private fun getCarnumList() {

        hashMapOf("userId" to (MMKV.defaultMMKV().getString("user_id", "") + "")).apply {
            viewModel.loadCarList(this, object : AndCallBackImp<AppointmentCarMoudel> {
                override fun onSuccess(data: AppointmentCarMoudel) {
                    showCarList(data.data)
                }

                // Any error, whatever its code, is shown as having no cars. Both dialog callbacks
                // are empty.
                override fun onError(data: AppointmentCarMoudel) {
                    PopUtils.popDialog(
                        mContext,
                        "温馨提示",
                        "您名下还没有车辆，请先添加车辆",
                        "取消",
                        "确定",
                        true,
                        object : PopUtils.ClickButton {
                            override fun clickLeft() {

                            }

                            override fun clickRight() {
                            }
                        }
                    )
                }
            })
        }
    }

    private fun showCarList(data: List<AppointmentCar>) {
        // The id array asks CustomDialog for the R.id.rv view, which is read back below as
        // views[0].
        carNumDialog = CustomDialog(
            mContext,
            R.layout.dialog_car_list, intArrayOf(
                R.id.rv
            ), 0, false, true, Gravity.BOTTOM
        )
        carNumDialog!!.show()
        (carNumDialog!!.views[0] as RecyclerView).apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = carNumAdapter
        }
        // The listener reads carNumAdapter.data at click time; setNewData below fills that data.
        carNumAdapter.setOnItemClickListener { adapter, view, position ->
            carNumDialog!!.dismiss()
            // The last character of the plate number is "挂" for trailer plates. A null plate
            // throws here. A car with big_car "0" is refused when the current plate is a trailer.
            if (carNumAdapter.data[position].big_car == "0" && currentAppointData?.platenum!!.endsWith('挂')) {
                Utils.ToastNewShort("无法使用非挂车上报封闭运单，请先完成运单并更换挂车后操作")
            } else {
                // Stores the picked car for the charging request, then opens ChooseCarnumActivity
                // for request 1001 with the car passed as a parcelable.
                newCar = carNumAdapter.data[position];
                ARouter.getInstance().build("/UI/ChooseCarnumActivity")
                    .withString("appointmentId", currentAppointData?.id)
                    .withParcelable("car", carNumAdapter.data[position])
                    .navigation(this@NowDispatchActivity, 1001)
            }
        }
        // toMutableList hands the adapter its own copy of the list.
        carNumAdapter.setNewData(data.toMutableList())
    }

    /**
     * Called by PayFragment with the entered password. A type of "0" sends the charging request;
     * any other value sends the abnormal report.
     */
    override fun onInputFinish(result: String?) {
        if (type == "0") {
            // Sends the appointment id, the picked car's driver data, charge and the password.
            // Appending "" turns a null password into the text null.
            hashMapOf(
                "id" to (currentAppointData!!.id),
                "vehicleNum" to (newCar.divernumber),
                "driverName" to (newCar.divername),
                "driverPhone" to (newCar.mobile),
                "money" to (charge),
                "password" to (result + ""),
            ).apply {
                viewModel.charging(this, object : AndCallBackImp<EmptyDataMoudel> {
                    @SuppressLint("SetTextI18n")
                    override fun onSuccess(data: EmptyDataMoudel) {
                        // The fragment is dismissed and the appointment reloaded only on success.
                        // On error this code does not dismiss the fragment.
                        fragment.dismiss()
                        Utils.ToastNewLong(data.msg)
                        initData()
                    }

                    override fun onError(data: EmptyDataMoudel) {
                        // Code 301 shows the message in a dialog whose callbacks have no action.
                        // Other codes only show a toast.
                        if (data.code == "301") {
                            PopUtils.popDialogTouchOut(
                                mContext,
                                "温馨提示",
                                data.msg,
                                "取消", "上报", true, object : PopUtils.ClickButton {
                                    override fun clickLeft() {

                                    }

                                    override fun clickRight() {
                                    }
                                }
                            )
                        } else {
                            Utils.ToastNewLong(data.msg)
                        }

                    }
                })
            }
        }
        else {
            // Sends the reason saved by button9 together with the password. The fragment is
            // dismissed only on success.
            hashMapOf("id" to (currentAppointData!!.id), "content" to (reasoncontent), "password" to (result + "")).apply {
                viewModel.errorReporting(this, object : AndCallBackImp<EmptyDataMoudel> {
                    override fun onSuccess(data: EmptyDataMoudel) {
                        fragment.dismiss()
                        Utils.ToastNewShort(data.msg)
                    }

                    override fun onError(data: EmptyDataMoudel) {
                        Utils.ToastNewShort(data.msg)
                    }
                })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1002 with RESULT_OK is handled here. The scanned text is parsed and
        // posted as a pound.
        if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                // The catch prints the exception and stops the upload in these cases: a missing
                // intent or scan, a value shorter than two characters, or a value with fewer than
                // fifteen fields. Each of these throws before the request is sent.
                try {
                    val parcelableExtra: HmsScan? = data!!.getParcelableExtra("SCAN_RESULT")
                    if (parcelableExtra != null) {
                        Log.e("nihao", parcelableExtra.originalValue)
                    }
                    // Drops the first two characters before splitting. For a scan value ABt;s;...,
                    // subString receives t;s;..., and poundTime becomes t.
                    var ts = parcelableExtra!!.originalValue.substring(2);
                    subString(ts)
                    // Posts the whole createPoundMap, including venderId and appointmentnum from
                    // putData, to a path that ends with saveUrl. Nothing is shown on success.
                    viewModel.createPound(
                        createPoundMap,
                        "http://pound.example/$saveUrl",
                        object : AndCallBackImp<CreatePoundMoudel> {
                            override fun onSuccess(data: CreatePoundMoudel) {

                            }

                            override fun onError(data: CreatePoundMoudel) {
                                // For code 208, the dialog's second listener resubmits the same
                                // map. Either outcome of that resubmission shows a toast and
                                // leaves through safeBack.
                                if (data.code == "208") {
                                    XPopup.Builder(mContext).borderRadius(10f)
                                        .dismissOnTouchOutside(false)
                                        .asConfirm(
                                            "温馨提示",
                                            "已检测到此磅单已上报，是否继续上报",
                                            "取消",
                                            "确定",
                                            null,
                                            {
                                                viewModel.createPound(
                                                    createPoundMap,
                                                    "http://pound.example/$saveUrl",
                                                    object : AndCallBackImp<CreatePoundMoudel> {
                                                        override fun onSuccess(data: CreatePoundMoudel) {
                                                            Utils.ToastNewShort("上报成功")
                                                            PopUtils.safeBack()
                                                        }

                                                        override fun onError(data: CreatePoundMoudel) {
                                                            Utils.ToastNewShort(data.msg)
                                                            PopUtils.safeBack()
                                                        }
                                                    })
                                            }, false
                                        ).show()

                                } else if (data.code == "203") {
                                    // Code 203 only informs the user and leaves through safeBack.
                                    // Any other code shows a toast and leaves.
                                    XPopup.Builder(mContext).borderRadius(10f).dismissOnTouchOutside(false)
                                        .asConfirm(
                                            "温馨提示",
                                            "已检测到此磅单已上报",
                                            "取消",
                                            "确定",
                                            null,
                                            { PopUtils.safeBack() }, false
                                        ).show()
                                } else {
                                    Utils.ToastNewShort(data.msg)
                                    PopUtils.safeBack()
                                }
                            }
                        }
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    // Scanned pound QR content: ";"-separated fields in a fixed order
    private fun subString(data: String) {
        // Field i of the split goes to a fixed key: index 0 is poundTime, 4 is platenum, 9 is
        // netWeight and 14 is venderName. At least fifteen fields are needed, and any extra fields
        // are ignored.
        val temps = data.split(";")
        if (temps.isNotEmpty()) {
            createPoundMap["poundTime"] = temps[0]
            createPoundMap["serialNumber"] = temps[1]
            createPoundMap["enterTime"] = temps[2]
            createPoundMap["outTime"] = temps[3]
            createPoundMap["platenum"] = temps[4]
            createPoundMap["appointmentProduct"] = temps[5]
            createPoundMap["mine"] = temps[6]
            createPoundMap["grossWeight"] = temps[7]
            createPoundMap["tare"] = temps[8]
            createPoundMap["netWeight"] = temps[9]
            createPoundMap["buckleGangue"] = temps[10]
            createPoundMap["buckleMiscellaneous"] = temps[11]
            createPoundMap["buckleWater"] = temps[12]
            // The button4 check reads these two keys as well. It also reads "silo", which this
            // method never sets.
            createPoundMap["companyName"] = temps[13]
            createPoundMap["venderName"] = temps[14]
        }
    }
}
