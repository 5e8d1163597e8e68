/*
 * Shows the driver's goods-source hall: a paged, filterable list fetched through the view model,
 * with a scrolling message strip above it. A take-order flow runs on top of the list. Tapping
 * take-order on a row stores that row's id, type and unloading date range in fields, loads the
 * driver's vehicles into a bottom dialog, lets the driver pick an unload date inside that range,
 * and submits the order. The filter fields, page, lat/lng and order fields are shared state that
 * every request reads when it is sent. Leaving by the back icon or back key logs how long the
 * screen was open, and operateRecord closes the screen once that log call returns.
 */
package com.example.yunmeibao.yunmeibao.message.activity

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Message
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.CarNumAdapter
import com.example.yunmeibao.yunmeibao.home.adapter.SourceMsgAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCar
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCarMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.HomeMsgMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.PopSourceData
import com.example.yunmeibao.yunmeibao.message.adapter.SourceOfGoodAdapter
import com.example.yunmeibao.yunmeibao.message.moudel.SourceOfGoodMoudel
import com.example.yunmeibao.yunmeibao.message.viewmoudel.FragmentYidaDriverViewMoudel
import com.example.yunmeibao.yunmeibao.utils.AppStringUtils
import com.example.yunmeibao.yunmeibao.utils.CustomHuoyuan
import com.example.yunmeibao.yunmeibao.utils.LocationUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.utils.WebUrl
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.example.yunmeibao.yunmeibao.weight.VerticalScrollLayout
import com.lxj.xpopup.XPopup
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap

/**
 * 司机端：货源
 */
class SourceOfGoodDriverActivity : BaseActivity<FragmentYidaDriverViewMoudel>() {
    /**
     * Set by the back handlers; subtracting startTime gives milliseconds, and /1000 truncates to
     * whole seconds, so 12,500 ms is sent as "12".
     */
    private var endTime: Long = 0
    /**
     * Set in initData, so the logged browse time counts from when the list starts loading.
     */
    private var startTime: Long = 0

    /**
     * Filter code from CustomHuoyuan: "" means no date limit, "0" today, "1" the last 7 days, "2"
     * the last 30 days. It is passed back into the popup each time the popup opens.
     */
    var timeTyoe: String? = ""
    /**
     * Derived from timeTyoe in the filter callback and sent as the startDate/endDate query values;
     * any other code leaves the previous dates in place.
     */
    var startDate: String? = ""
    var endDate: String? = ""
    /**
     * loadingSimple, unloadSimple and orderType hold the filter popup's last choices and are sent
     * unchanged with every list request.
     */
    var loadingSimple = ""
    var unloadSimple = ""
    var orderType = ""

    /**
     * Rows are PopSourceData, which the child-click handler casts to and the item click passes on
     * as Serializable.
     */
    private val sourceOfGoodAdapter: SourceOfGoodAdapter by lazy {
        SourceOfGoodAdapter()
    }
    /**
     * Feeds the VerticalScrollLayout message strip, filled by loadMsg.
     */
    private val homeMsgdapter: SourceMsgAdapter by lazy {
        SourceMsgAdapter()
    }
    /**
     * Shown by sourceOfGoodAdapter when the list has no rows.
     */
    val emptyView: ListEmptyView by lazy {
        ListEmptyView(mContext)
    }

    /**
     * Next page to request; reset to 1 whenever the query changes, and moved forward only after a
     * full page arrives.
     */
    var page = 1
    /**
     * Both stay 0.0 until a location fix arrives, so the first list request is sent with 0.0
     * coordinates.
     */
    var lng: Double = 0.0
    var lat: Double = 0.0
    override fun layoutResId(): Int {
        return R.layout.activity_sourceofgooddriver
    }

    override fun initView() {
        // Drops the base layout's own top bar so the page's BaseTitle is the only header.
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("货源大厅")
        // The back icon does not close the screen itself; it logs the stay time and operateRecord
        // finishes the activity when that call answers.
        findViewById<BaseTitle>(R.id.base_title).findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            endTime = System.currentTimeMillis()
            operateRecord("货源列表", ((endTime - startTime) /1000).toString(), "","");//添加司机浏览货源操作记录
        }
        findViewById<BaseTitle>(R.id.base_title).setRightText("筛选")
        findViewById<BaseTitle>(R.id.base_title).setRightOnClickListener {//弹出筛选框
            // The popup is anchored under the title bar and opens preset with the current filter
            // values.
            XPopup.Builder(this).atView(findViewById(R.id.base_title)).asCustom(CustomHuoyuan(mContext!!,timeTyoe,loadingSimple,unloadSimple,orderType,object :CustomHuoyuan.OnButtonClickListener{
                override fun onButtonClick(
                    timeType: String?,
                    loadingSimple: String?,
                    unloadSimple: String?,
                    orderType: String?
                ) {
                    timeTyoe=timeType
                    // The listener's parameters shadow the fields of the same names, so this@ is
                    // needed to write to the activity's fields.
                    this@SourceOfGoodDriverActivity.loadingSimple=loadingSimple!!
                    this@SourceOfGoodDriverActivity.unloadSimple=unloadSimple!!
                    this@SourceOfGoodDriverActivity.orderType=orderType!!

                    when(timeTyoe){
                        ""->{
                            startDate = ""
                            endDate = ""
                        }
                        "0"->{ //今天
                            // getNowString returns date and time separated by a space; taking the
                            // part before the space keeps only the day, so today's filter has the
                            // same start and end day.
                            startDate = TimeUtils.getNowString().split(" ")[0]
                            endDate = TimeUtils.getNowString().split(" ")[0] }
                        "1"->{
                            // The range ends today and starts at whatever
                            // AppStringUtils.getOldDate(-7) returns.
                            startDate = AppStringUtils.getOldDate(-7)
                            endDate = TimeUtils.getNowString().split(" ")[0]
                        }
                        "2"->{
                            startDate = AppStringUtils.getOldDate(-30)
                            endDate = TimeUtils.getNowString().split(" ")[0]
                        }
                    }

                    // Starting again from page 1 makes the result replace the list rather than
                    // being appended.
                    page = 1
                    gethallSourceOfGood()
                }
            })).show()

        }
        initEvent()
    }





    private fun initEvent() {
        // Ties the message strip to its adapter before loadMsg fills it.
        findViewById<VerticalScrollLayout>(R.id.scl_view).setAdapter(homeMsgdapter)
        loadMsg()
        // Opens the order-taking instructions page in the in-app web view.
        findViewById<RelativeLayout>(R.id.rl_liucheng).setOnClickListener {
            //司机最新接单流程

            Utils.goWeb(
                "/UI/WebActivity", WebUrl.code_dynamic,
                "接单流程",
                "http://portal.example//file/yida/operationInstruction/receivingProcess.html"
            )
        }
        findViewById<TextView>(R.id.tv_chahao).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Only hides the instruction bar on this screen instance.
                findViewById<RelativeLayout>(R.id.rl_liucheng).visibility = GONE
            }
        })
        findViewById<SwipeRefreshLayout>(R.id.swf_view).setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // The spinner is stopped at once instead of waiting for the reply.
                findViewById<SwipeRefreshLayout>(R.id.swf_view).setRefreshing(false)
                page = 1
                // Re-requests page 1 with the current filters and coordinates, replacing the list.
                gethallSourceOfGood()
            }
        })
    }

    /**
     * Errors are ignored, so on failure the message strip stays empty.
     */
    private fun loadMsg() {
        try {
            val map: MutableMap<String, String> = HashMap<String, String>()
            // The user id is read from MMKV and falls back to "" when none is stored.
            map["userId"] = MMKV.defaultMMKV().getString("user_id", "").toString()

            viewModel.loadMsg(map, object : AndCallBackImp<HomeMsgMoudel> {
                override fun onError(data: HomeMsgMoudel) {

                }

                override fun onSuccess(data: HomeMsgMoudel) {
                    homeMsgdapter.setList(data.data)
                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initData() {
        // Starts the browse timer that the back handlers read.
        startTime = System.currentTimeMillis()
        findViewById<RecyclerView>(R.id.rey_view).apply {
            layoutManager = LinearLayoutManager(this@SourceOfGoodDriverActivity)
            adapter = sourceOfGoodAdapter

            sourceOfGoodAdapter.apply {
                emptyView.setImg(R.mipmap.img_empty_content)
                emptyView.setText("暂无数据")
                emptyView.setGravity(Gravity.CENTER)
                sourceOfGoodAdapter.setEmptyView(emptyView)
                // Requests the current page, which the previous successful load has already
                // advanced.
                loadMoreModule.setOnLoadMoreListener {
                    gethallSourceOfGood()
                }

                // Logged-out users are sent to the login screen instead of the detail screen.
                setOnItemClickListener { adapter, view, position ->
                    if(Utils.checkLogin()){
                        ARouter.getInstance().build("/UI/SourceOfGoodDriverDetailActivity")
                            .withSerializable("sourceData", sourceOfGoodAdapter.data[position] as Serializable)
                            .navigation();
                    }else{
                        Utils.goNext("/UI/LoginActivity")
                    }
                }
                // Both child ids must be registered or the child-click listener below never fires
                // for them.
                addChildClickViewIds(R.id.tv_tel)
                addChildClickViewIds(R.id.tv_takeOrder)
                setOnItemChildClickListener { adapter, view, position ->
                    val data = adapter.getItem(position) as PopSourceData
                    when (view?.id) {
                        R.id.tv_tel -> {
                            // After the driver confirms, ACTION_DIAL opens the dialer with the
                            // number filled in; it does not place the call.
                            PopUtils.popDialog(mContext, "温馨提示", "确定拨打电话" + data.publisherMobile,
                                "取消", "确定",
                                true, object : PopUtils.ClickButton {
                                    override fun clickSure(sure: String?) {
                                        val intent = Intent()
                                        intent.action = Intent.ACTION_DIAL
                                        intent.data = Uri.parse("tel:" + data.publisherMobile)
                                        ActivityUtils.startActivity(intent)
                                    }

                                    override fun clickCancle(cancle: String?) {
                                    }
                                })
                        }
                        R.id.tv_takeOrder -> {
                            // These fields must be set before getCarnumList, because showCarList,
                            // setTime and takeOrder read them later.
                            this@SourceOfGoodDriverActivity.id = data.id
                            type = data.type
                            // The duration is empty here, so operateRecord will not close the
                            // screen.
                            operateRecord("接单", "", data.venderName,data.mine);//司机接单操作
                            startDateStr = data.startUnloadingDate  //卸货日期开始时间
                           endDateStr = data.unloadingDate //卸货日期结束时间
                           getCarnumList()
                        }
                    }
                }

            }
        }
        // The first load goes out before any location; a later fix reloads page 1 with
        // coordinates.
        gethallSourceOfGood()
        // Location is only requested when both permissions are granted; on denial the list keeps
        // using 0.0 coordinates.
        PermissionX.init(this)
            .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    "平台货源功能需要手机的位置权限，这是程序必须依赖的权限",
                    "我已明白",
                    "取消"
                )
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    //获取地址
                    loadLocation()
                }
            }
    }


    /**
     * Builds the list query from the filter, location and paging fields, all read at the moment of
     * the call.
     */
    fun gethallSourceOfGood(){
        val map: MutableMap<String, String> = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["lat"]=lat.toString()
        map["lng"]=lng.toString()
        map["startDate"]=startDate.toString()
        map["endDate"]=endDate.toString()
        map["loadingSimple"]=loadingSimple
        map["unloadSimple"]=unloadSimple
        map["orderType"]=orderType
        map["page"]=page.toString()
        map["pageSize"]="20"
        // The page is captured so the callback works with the page this request asked for, even if
        // page changes before the reply.
        val requestPage = page

        viewModel.gethallSourceOfGood(map, object : AndCallBackImp<SourceOfGoodMoudel> {
            override fun onSuccess(data: SourceOfGoodMoudel) {
                // A reply for page 1 clears the old rows first, so refresh, filter and location
                // reloads replace the list.
                if (requestPage == 1){
                    sourceOfGoodAdapter.data.clear()
                    sourceOfGoodAdapter.notifyDataSetChanged()
                }
                sourceOfGoodAdapter.addData(data.data)
                sourceOfGoodAdapter.loadMoreModule.loadMoreComplete()

                // A short page ends paging: 13 rows calls loadMoreEnd and page stays put; 20 rows
                // sets page to requestPage+1. When the last page holds exactly 20 rows, the next
                // request returns 0 rows and ends paging.
                if(data.data.size<20){
                    sourceOfGoodAdapter.loadMoreModule.loadMoreEnd()
                }else{
                    page = requestPage+1
                }

            }

            override fun onError(data: SourceOfGoodMoudel) {
                // Page is not advanced, so retrying load-more asks for the same page again.
                sourceOfGoodAdapter.loadMoreModule.loadMoreFail()
            }
        })
    }


    /**获取地址 */
    private fun loadLocation() {
        // Exceptions thrown while starting the location request are only printed.
        try {
            LocationUtils.getInstance().getLoacattion(
                getActivity(),
                object : LocationUtils.OnLocationChangedListener {
                    override fun onSuccess(latitude: Double, longitude: Double, amapLocation: AMapLocation?) {
                        // A fix stores the coordinates and reloads from page 1 so the list
                        // reflects them.
                        lat = latitude
                        lng = longitude
                        page = 1
                        gethallSourceOfGood()
                    }

                    // A failed fix is ignored and the coordinates stay as they were.
                    override fun onFail(errCode: Int, errInfo: String?) {

                    }

                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Id of the source chosen with take-order; sent as "id" in takeOrder.
     */
    var id = ""
    /**
     * Source type saved at take-order; after a successful order, "1" shows a toast and any other
     * value shows the mini-program dialog.
     */
    var type: String? = ""
    /**
     * Created anew in each showCarList and dismissed after a successful takeOrder.
     */
    var carNumDialog: CustomDialog? = null
    //获取车牌列表
    private fun getCarnumList(){
        val map: MutableMap<String, String> = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        // Any error reply is shown as the no-vehicle prompt, which offers AddCarActivity.
        viewModel.loadCarList(map, object : AndCallBackImp<AppointmentCarMoudel> {
            override fun onError(data: AppointmentCarMoudel) {
                PopUtils.popDialog(mContext, "温馨提示", "您名下还没有车辆，请先添加车辆",
                    "取消", "确定",
                    true, object : PopUtils.ClickButton {
                        override fun clickSure(sure: String?) {
                            ARouter.getInstance().build("/UI/AddCarActivity").navigation()
                        }

                        override fun clickCancle(cancle: String?) {

                        }
                    })
            }

            override fun onSuccess(data: AppointmentCarMoudel) {
                showCarList(data.data)
            }

        })
    }

    /**
     * Bound inside showCarList; takeOrder and the picker callback read and write the chosen unload
     * date here.
     */
    lateinit var tv_unload_time:TextView
    private fun showCarList(data: List<AppointmentCar>) {
        // The ids array fixes the order of views: index 0 is the vehicle list and index 1 is the
        // unload-date text.
        carNumDialog = CustomDialog(
            this, R.layout.dialog_car_list_new, intArrayOf(R.id.diglog_rey_view,R.id.tv_unload_time),
            0,
            false, true, Gravity.BOTTOM
        )
        carNumDialog!!.show()
        var views = carNumDialog!!.views;
        val recyclerView = views[0] as RecyclerView
        tv_unload_time = views[1] as TextView


        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = carNumAdapter
        // A vehicle tap submits the order only when an unload date is already shown.
        carNumAdapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            if (StringUtils.isEmpty(tv_unload_time.text.toString())) {
                Utils.ToastNewShort("请选择卸货日期")
            } else {
                takeOrder(position)
            }

        }
        // Replaces the dialog's vehicle rows with this reply.
        carNumAdapter.setNewData(data.toMutableList())
        tv_unload_time.setOnClickListener {
            // The picker is rebuilt on each tap so its range follows the current startDateStr and
            // endDateStr.
            setTime()
            picker!!.show()
        }

        // When the unloading range is a single day, that day is filled in and the driver only has
        // to pick a vehicle.
        if (startDateStr ==  endDateStr){
            tv_unload_time.text =  startDateStr
        }
    }

    /**
     * Unloading range of the chosen source, parsed in setTime as yyyy-MM-dd.
     */
    var startDateStr = ""
    var endDateStr = ""
    private fun setTime(){
        var sdf  = SimpleDateFormat("yyyy-MM-dd");
        var startdata = sdf.parse(startDateStr);
        var enddata = sdf.parse(endDateStr);

        var selectedDate =  Calendar.getInstance();//系统当前时间
        var startDate =  Calendar.getInstance();
        startDate.setTime(startdata);
        var endDate = Calendar.getInstance();
        endDate.setTime(enddata);
        // The earliest selectable day is the later of now and the range start. If the start is
        // still ahead, the picker opens on it; if it has passed, the picker opens on today, with
        // the range end as the upper limit. Only year, month and day columns are shown, and the
        // selection is written into tv_unload_time.
        if (selectedDate.before(startDate)){
            selectedDate = startDate
        }


        //时间选择器
        picker = TimePickerBuilder(mContext, OnTimeSelectListener { date, v ->
            tv_unload_time.setText(""+Utils.getShortTime(date))
        })
            //年月日时分秒 的显示与否，不设置则默认全部显示
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setDividerColor(Color.WHITE)
            .setTextColorCenter(Color.BLACK)
            .setTextColorOut(Color.GRAY)
            .setDate(selectedDate)
            .setLineSpacingMultiplier(1.5f)
            .setItemVisibleCount(5)
            .setRangDate(selectedDate, endDate)
            .setDecorView(null)
            .isDialog(true)
            .build()
    }


    /**
     * Holds the vehicles shown in the car dialog; takeOrder reads its rows by position.
     */
    private val carNumAdapter: CarNumAdapter by lazy { CarNumAdapter() }
    /**
     * Rebuilt by setTime before each show.
     */
    var picker: TimePickerView? = null
    /**
     * Sends the plate of the tapped vehicle (divernumber), the stored source id and the chosen
     * unload date.
     */
    private fun takeOrder(position: Int) {
        val map: MutableMap<String, String> = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["platenum"] = carNumAdapter.data[position].divernumber
        map["id"] = id
        map["unloadDate"] = tv_unload_time.text.toString()

        viewModel.takeOrder(map, object : AndCallBackImp<EmptyDataMoudel> {
            override fun onError(data: EmptyDataMoudel) {
                // Codes 10001 and 10002 both show the server message and lead to CarListActivity;
                // any other code is only toasted.
                when (data.code) {
                    "10001" -> {
                        PopUtils.popDialog(mContext, "温馨提示", data.msg,
                            "取消", "去完善",
                            true, object : PopUtils.ClickButton {
                                override fun clickSure(sure: String?) {
                                    ARouter.getInstance().build("/UI/CarListActivity").navigation()
                                }

                                override fun clickCancle(cancle: String?) {

                                }
                            })
                    }
                    "10002" -> {
                        PopUtils.popDialog(mContext, "温馨提示", data.msg,
                            "取消", "去完善",
                            true, object : PopUtils.ClickButton {
                                override fun clickSure(sure: String?) {
                                    ARouter.getInstance().build("/UI/CarListActivity").navigation()
                                }

                                override fun clickCancle(cancle: String?) {

                                }
                            })
                    }
                    else -> {
                        Utils.ToastNewShort(data.msg)
                    }
                }
            }

            override fun onSuccess(data: EmptyDataMoudel) {
                // The vehicle dialog closes only on success, so after an error the driver can pick
                // again.
                carNumDialog!!.dismiss()
                // An empty type shows the same mini-program dialog as any type other than "1".
                if (StringUtils.isEmpty(type)){
                    PopUtils.popDialog(mContext, "运必达小程序", "抢单成功，请在运必达小程序 同步“抢单”",
                        "关闭", "小程序抢单",
                        true, object : PopUtils.ClickButton {
                            override fun clickSure(sure: String?) {
                                //点击确认跳往小程序
                                var wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID"); // appId 是微信开放平台由商家申请的 AppID
                                val request = WXLaunchMiniProgram.Req();
                                request.userName = "YOUR_MINIPROGRAM_ID"; // 填小程序原始 id
                                request.miniprogramType = 0//体验版填1 ，正式版填0 ;
                                wxapi.sendReq(request);
                            }

                            override fun clickCancle(cancle: String?) {

                            }
                        })
                }else{

                    // Type "1" needs nothing beyond a confirmation toast.
                    if (type.equals("1")){
                        Utils.ToastNewLong("接单成功")
                    }else{
                        PopUtils.popDialog(mContext, "运必达小程序", "抢单成功，请在运必达小程序 同步“抢单”",
                            "关闭", "小程序抢单",
                            true, object : PopUtils.ClickButton {
                                override fun clickSure(sure: String?) {
                                    //点击确认跳往小程序
                                    var wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID"); // appId 是微信开放平台由商家申请的 AppID
                                    val request = WXLaunchMiniProgram.Req();
                                    request.userName = "YOUR_MINIPROGRAM_ID"; // 填小程序原始 id
                                    request.miniprogramType = 0//体验版填1 ，正式版填0 ;
                                    wxapi.sendReq(request);
                                }

                                override fun clickCancle(cancle: String?) {

                                }
                            })
                    }
                }
            }
        })
    }

    /**
     * No handler messages are used by this screen.
     */
    override fun processHandlerMsg(msg: Message) {
    }

    /**
     * Supplies BaseActivity with the class of the viewModel used for every request here.
     */
    override fun providerVMClass(): Class<FragmentYidaDriverViewMoudel>? {
        return FragmentYidaDriverViewMoudel::class.java
    }

    //监听实体键盘返回键
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Logs the stay time on the back key; closing is left to operateRecord's callback.
        if (keyCode === KeyEvent.KEYCODE_BACK) {
            endTime = System.currentTimeMillis()
            operateRecord("货源列表", ((endTime - startTime) /1000).toString(), "","");//添加司机浏览货源操作记录

        }
        return false
    }


    /**
     * Sends one operation record. A non-empty duration marks an exit log, and the screen then
     * finishes whether the call succeeds or fails. The take-order log passes "" and leaves the
     * screen open.
     */
    private fun operateRecord(title: String, stayDurationInSeconds: String,venderName: String,mine: String){
        val map: MutableMap<String, String> = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["title"] = title
        map["venderName"] = venderName
        map["mine"] = mine
        map["time"] = stayDurationInSeconds

        viewModel.operateRecord(map, object : AndCallBackImp<EmptyDataMoudel> {
            override fun onSuccess(data: EmptyDataMoudel) {
                if (!StringUtils.isEmpty(stayDurationInSeconds)){
                    finish()
                }
            }

            override fun onError(data: EmptyDataMoudel) {
                if (!StringUtils.isEmpty(stayDurationInSeconds)){
                    finish()
                }
            }
        })
    }
}
