/*
 * Shows one posted shipment to a driver and lets the driver take it. The shipment arrives either
 * as a serialized object in the launching intent or is fetched by id. Separately, the publisher's
 * profile is fetched for the header. loadData fills the fields, disables taking the order when the
 * unloading date has passed or the status is "3", and asks for location permission before drawing
 * the route on the embedded map. Taking an order runs in sequence: load the user's cars, show a
 * bottom dialog with a date picker, then submit the chosen plate and date. Leaving the page sends
 * a stay-time record, and the page closes only once that request returns.
 */
package com.example.yunmeibao.yunmeibao.message.activity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.ServiceSettings
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.ShareInfo
import com.example.yunmeibao.yunmeibao.home.adapter.CarNumAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCar
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCarMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.PopSourceData
import com.example.yunmeibao.yunmeibao.home.moudel.PopSourceMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.SourceOfGoodsAuthMoudel
import com.example.yunmeibao.yunmeibao.message.viewmoudel.FragmentYidaDriverViewMoudel
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.ShareUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.utils.WebUrl
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_source_detail.*

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * 货源详情页面
 */
class SourceOfGoodDriverDetailActivity : BaseActivity<FragmentYidaDriverViewMoudel>(), RouteSearch.OnRouteSearchListener {
    //地图相关
    var marker: Marker? = null
    /**
     * Created lazily from map_view in initView, so every map call in this class must run after
     * initView.
     */
    var aMap: AMap? = null
    /**
     * Latitude and longitude strings split from the shipment's comma-separated coordinate fields;
     * the 1 pair belongs to the loading point and the 2 pair to the unloading point.
     */
    private var lat1: String? = null
    private var lon1: String? = null
    private var lat2: String? = null
    private var lon2: String? = null
    /**
     * Created only when both coordinate fields are present; its answer comes back through
     * onDriveRouteSearched on this activity.
     */
    private var routeSearch: RouteSearch? = null
    //分享
    var bitmap: Bitmap? = null
    var imgList = ArrayList<String>()
    var shareInfo = ShareInfo()
    //车辆列表
    var carNumDialog: CustomDialog?=null
    private val carNumAdapter by lazy { //车辆列表
        CarNumAdapter()
    }
    /**
     * Shared state for the page: set from the intent or from getDetail, then read by loadData, the
     * click handlers, getDriveRoute and operateRecord.
     */
    var sourceData:PopSourceData? = null
    /**
     * Bound only inside showCarList from the dialog's views, so setTime and takeOrder must not run
     * before the dialog has been shown.
     */
    lateinit var tv_unload_time:TextView
    /**
     * Copied from sourceData when the take-order button is pressed, so takeOrder submits the
     * shipment that was shown at click time.
     */
    var id = ""
    var type: String? = ""
    /**
     * Both dates use the yyyy-MM-dd form; setTime parses them with that pattern to bound the
     * picker.
     */
    var startDateStr = ""
    var endDateStr = ""
    /**
     * Rebuilt by setTime on every tap of the date field, so each new picker reflects the current
     * day and the current date range.
     */
    var picker: TimePickerView? = null
    override fun providerVMClass(): Class<FragmentYidaDriverViewMoudel>? = FragmentYidaDriverViewMoudel::class.java

    override fun layoutResId(): Int = R.layout.activity_source_detail

    override fun processHandlerMsg(msg: Message) {

    }

    /**
     * The map view must receive onCreate with the saved state before it is used; the other
     * lifecycle overrides below forward in the same way.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        map_view.onCreate(savedInstanceState)
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("货源详情")
        base_title.setRightImg(R.mipmap.icon_about_share)
        // The share button reads shareInfo, which setShareInfo fills on the next call, before any
        // click can happen.
        base_title.setImgOnClickListener(View.OnClickListener {
            ShareUtils().showPop(mContext, mTencent,shareInfo)
        })
        setShareInfo()
        // The back icon does not close the page itself; operateRecord calls finish once the
        // stay-time record returns, whether it succeeds or fails.
        base_title.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            endTime = System.currentTimeMillis()
            val stayDurationInSeconds: Long = (endTime - startTime) / 1000
            operateRecord("货源详情",stayDurationInSeconds.toString())
        }
        // Obtains the map only once, even if initView runs again.
        if (aMap == null) {
            aMap = map_view!!.getMap()
        }
        aMap!!.uiSettings.isRotateGesturesEnabled = false
        aMap!!.getUiSettings().setZoomControlsEnabled(false)
        // While a finger is on the map, the outer scroll view is told not to steal the gesture, so
        // panning moves the map and not the page. On ACTION_UP normal scrolling is restored.
        aMap!!.setOnMapTouchListener {
            when (it.action) {
                MotionEvent.ACTION_UP -> {
                    mscrollView.requestDisallowInterceptTouchEvent(false)
                }
                else -> mscrollView.requestDisallowInterceptTouchEvent(true)
            }
        }
        initEvent()
    }

    //设置分享信息
    private fun setShareInfo() {
        // The launcher icon is decoded for use as the share thumbnail next to the fixed title,
        // text, link and image address.
        bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
        shareInfo.shareTitle = "远航—智能物流调运专家！"
        shareInfo.shareTxt = "关于大宗商品智慧物流，您想要的，这里都有。"
        shareInfo.shareUrl = "http://www.shipper-app.example/static/download/download.html"
        shareInfo.shareImg = "http://203.0.113.10:82/file/mobile/images/ymb.png"
        shareInfo.bitmap = bitmap
    }

    /**
     * startTime is recorded here, and the stay duration sent on leaving is measured from this
     * point.
     */
    override fun initData() {
        startTime = System.currentTimeMillis()
        // An empty "value" extra means the caller passed the whole shipment as "sourceData", which
        // must then be present because it is dereferenced at once. Otherwise "value" is the id
        // used both to fetch the shipment and to fetch the publisher profile.
        if (StringUtils.isEmpty(intent.getStringExtra("value"))){
            sourceData = intent.getSerializableExtra("sourceData") as PopSourceData?
            loadData()

            getTouxiang(sourceData!!.id)
        }else{
            getDetail()
            getTouxiang(intent.getStringExtra("value")+"")
        }
    }

    /**
     * Asynchronous load by id. On success it stores the result in sourceData and fills the page.
     * On failure it disables the take-order button, so the page shows no shipment and cannot take
     * one.
     */
    private fun getDetail() {
        val map = HashMap<String, String>()
        map["id"] = intent.getStringExtra("value")+""
        viewModel?.goodsDetail(map, object : AndCallBackImp<PopSourceMoudel> {

            override fun onSuccess(data: PopSourceMoudel) {
                sourceData = data.data
                loadData()
            }

            override fun onError(data: PopSourceMoudel) {
                btn_graborders.isEnabled = false
                Utils.ToastNewShort("获取货源详情失败")
            }
        })
    }

    /**
     * Loads the publisher profile for the header: avatar, name, phone and shipment count. A status
     * of "0" hides the matching badge. Errors are ignored, so the header keeps its layout
     * defaults.
     */
    private fun getTouxiang(s:String) {
        val map = HashMap<String, String>()
        map["id"] = s+""
        viewModel?.touxinagDetail(map, object : AndCallBackImp<SourceOfGoodsAuthMoudel> {

            override fun onSuccess(data: SourceOfGoodsAuthMoudel) {
                GlideUtils.loadCircleImg(mContext,data.data.pic,iv_touxiang,R.mipmap.icon_my_default)
                tv_name.text = data.data.name
                tv_phone.text = data.data.mobile
                tv_goodsnum.text = "发货数：${data.data.count}"

                // Only the exact string "0" hides a badge; any other value, including empty,
                // leaves it visible.
                if (data.data.idCardStatus == "0"){
                    iv_shiming.visibility = GONE
                    tv_shiming.visibility = GONE
                }

                if (data.data.staffStatus == "0"){
                    iv_qiye.visibility = GONE
                    tv_qiye.visibility = GONE
                }
            }

            override fun onError(data: SourceOfGoodsAuthMoudel) {

            }
        })
    }

    private fun loadData() {
        // The permission request is asynchronous, so the text fields below are filled at once. The
        // route is drawn later, and only if location is granted.
        PermissionX.init(this)
            .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    "运单详情功能需要手机的定位权限，这是程序必须依赖的权限",
                    "我已明白",
                    "取消"
                )

            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted){
                    getDriveRoute()
                }else{
                    Utils.ToastNewLong("您拒绝了定位权限")
                }
            }
        
        // Every access below dereferences sourceData, so loadData must only run after sourceData
        // is set.
        tv_orderNum.text = sourceData!!.orderNum
        tv_createDate.text = sourceData!!.createDate
        tv_zhuanghuodi.text = sourceData!!.loadingAddress
        tv_xiehuodi.text = sourceData!!.unloadingAddress
        tv_price.text = sourceData!!.price +"元/吨"
        tv_distance.text = sourceData!!.orderDistance+"km"
        // Statuses other than "1", "2" and "3" leave the status text unchanged.
        when(sourceData!!.status){
            "1" -> tv_status.text = "进行中"
            "2" -> tv_status.text = "已完成"
            "3" -> tv_status.text = "已取消"
        }
        if (StringUtils.isEmpty(sourceData!!.remark))
            tv_remark.text = "--"
        else
            tv_remark.text = sourceData!!.remark
        tv_require.text = sourceData!!.transportationRequire
        tv_cartype.text = sourceData!!.carType
        // A type of "1" shows the shipper with a masked phone number and hides the call button.
        // Any other type shows the publisher's full number and keeps calling possible.
        if (!StringUtils.isEmpty(sourceData!!.type) && sourceData!!.type == "1"){
            // replaceRange(3..6) replaces four characters, indexes 3 to 6 inclusive. For example,
            // 13812345678 becomes 138****5678, so the number needs at least seven characters.
            tv_namephone.text = "${sourceData!!.shipper}     ${(sourceData!!.shipperMobile as CharSequence).replaceRange(3..6, "****").toString()}"
            tv_call.visibility = GONE
        }else{
            tv_namephone.text = "${sourceData!!.publisher}     ${sourceData!!.publisherMobile}"
        }
        tv_unloadingData.text = "${sourceData!!.startUnloadingDate}至${sourceData!!.unloadingDate}"
        tv_unloadingFactory.text = sourceData!!.venderName
        tv_unloadingCompany.text = sourceData!!.companyName
        tv_unloadingMine.text = sourceData!!.mine
        tv_unloadingProduct.text = sourceData!!.product

        // 定义日期格式
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        // The date must parse as yyyy-MM-dd. If it is strictly earlier than today the button is
        // greyed out and disabled, while a date of today still allows taking the order.
        val unloadingDate = LocalDate.parse(sourceData!!.unloadingDate, formatter)
        if (unloadingDate.isBefore(LocalDate.now())){
            btn_graborders.isEnabled = false
            btn_graborders.setBackgroundColor(Color.parseColor("#D3D3D3"))
        }
        // The cancelled status disables the button in the same way as an expired date.
        if (sourceData!!.status == "3"){
            btn_graborders.isEnabled = false
            btn_graborders.setBackgroundColor(Color.parseColor("#D3D3D3"))
        }
    }

    private fun initEvent() {
        // The shipment id, type and date range are copied into fields before the car list loads.
        // The "接单" record is sent with an empty duration, so it does not close the page.
        btn_graborders.setOnClickListener {
            id = sourceData!!.id
            type = sourceData!!.type
            operateRecord("接单","")
            startDateStr = sourceData!!.startUnloadingDate
            endDateStr = sourceData!!.unloadingDate

            getCarnumList()

        }
        tv_shouquan.setOnClickListener {
        }
        tv_fuwu.setOnClickListener {
            Utils.goWeb("/UI/WebActivity",WebUrl.code_dynamic,"货物运输协议","http://agreement.shipper-app.example//file/yida/agreement.html")
        }
        // The call button first needs the phone permission, then a confirmation dialog. It only
        // opens the dialer with the publisher's number and does not place the call.
        tv_call.setOnClickListener {
            //动态权限获取
            PermissionX.init(this)
                .permissions(Manifest.permission.CALL_PHONE)
                .explainReasonBeforeRequest()
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(
                        deniedList,
                        "运单详情功能需要手机的电话权限，这是程序必须依赖的权限",
                        "我已明白",
                        "取消"
                    )

                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted){
                        // If the permission is denied, nothing further happens here.
                        PopUtils.popDialog(mContext,"温馨提示","确定拨打电话${sourceData!!.publisherMobile}","取消","确定",true,object :PopUtils.ClickButton{
                            override fun clickSure(sure: String?) {
                                val intent = Intent()
                                intent.action = Intent.ACTION_DIAL
                                intent.data = Uri.parse("tel:" + sourceData!!.publisherMobile)
                                ActivityUtils.startActivity(intent)
                            }

                            override fun clickCancle(cancle: String?) {

                            }
                        })
                    }
                }
        }

    }
    /**
     * 获取绑定车辆列表
     */
    private fun getCarnumList() {
        val map = java.util.HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "")+""
        // Cars are looked up by the user id stored in MMKV, or by an empty id if none is stored.
        // On any error the user is offered the add-car screen.
        viewModel?.loadCarList(map,object : AndCallBackImp<AppointmentCarMoudel> {
            override fun onSuccess(data: AppointmentCarMoudel) {
                showCarList(data.data)
            }

            override fun onError(data: AppointmentCarMoudel) {
                PopUtils.popDialog(mContext,"温馨提示","您名下还没有车辆，请先添加车辆","取消","确定",true,object :PopUtils.ClickButton{
                    override fun clickSure(sure: String?) {
                        ARouter.getInstance().build("/UI/AddCarActivity").navigation()
                    }

                    override fun clickCancle(cancle: String?) {

                    }
                })
            }
        })
    }

    /**
     * Builds the bottom dialog with a car list and an unloading-date field. Tapping a car submits
     * the order only when a date has been chosen.
     */
    private fun showCarList(data: List<AppointmentCar>) {
        // The id array selects which child views getViews returns, so index 0 is the RecyclerView
        // and index 1 is the date TextView.
        carNumDialog =
            CustomDialog(this, R.layout.dialog_car_list_new, intArrayOf(R.id.recyclerView,R.id.tv_unload_time), 0, false, true, Gravity.BOTTOM)
        carNumDialog!!.show()
        val view = carNumDialog!!.getViews()
        val recyclerView = view[0] as RecyclerView
        tv_unload_time = view[1] as TextView
        recyclerView?.layoutManager = LinearLayoutManager(mContext)
        recyclerView?.adapter = carNumAdapter
        // The position is passed on and used as an index into the adapter's current data in
        // takeOrder.
        carNumAdapter.setOnItemClickListener { adapter, itemView, position -> 
            if (StringUtils.isEmpty(tv_unload_time.text.toString())){
                Utils.ToastNewShort("请选择卸货日期")
                return@setOnItemClickListener
            }
            takeOrder(position)
        }
        // Data is set after the click listener is attached, and the same lazily created adapter is
        // reused for every dialog.
        carNumAdapter.setNewData(data.toMutableList())
        // setTime runs before show so that picker is built with the current range.
        tv_unload_time.setOnClickListener {
            setTime()
            picker!!.show()
        }
        // When the unloading window is a single day, that day is filled in, so a car can be picked
        // without opening the picker.
        if (startDateStr == endDateStr){
            tv_unload_time.text = startDateStr
        }
    }

    /**
     * Limits the picker to the days from the later of today and the start date up to the end date.
     * For example, if the window opens three days from now, the picker opens on that day, and
     * today cannot be chosen.
     */
    private fun setTime() {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val startDate = dateFormat.parse(startDateStr)
        val endDate = dateFormat.parse(endDateStr)
        val selectedDate = Calendar.getInstance() //系统当前时间
        val startDate1 = Calendar.getInstance()
        startDate1.time = startDate
        val endDate1 = Calendar.getInstance()
        endDate1.time = endDate
        //自定义控制日期，也可以根据不同条件显示不同数据
        if (selectedDate.before(startDate1)) {
            // Moves both the initial date and the lower bound of the range, since setDate and
            // setRangDate below both use selectedDate.
            selectedDate.time = startDate1.time
        }

        // Only year, month and day columns are shown. The chosen date is written back through
        // Utils.getShortTime into the dialog's date field.
        picker = TimePickerBuilder(
            mContext
        ) { date1: Date, v: View? -> tv_unload_time.setText("" + Utils.getShortTime(date1)) }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年", "月", "日", "时", "分", "秒").isCenterLabel(false)
            .setDividerColor(Color.WHITE)
            .setTextColorCenter(Color.BLACK)
            .setTextColorOut(Color.GRAY)
            .setDate(selectedDate)
            .setLineSpacingMultiplier(1.5f)
            .setItemVisibleCount(5)
            .setRangDate(selectedDate, endDate1)
            .setDecorView(null)
            .isDialog(true)
            .build()
    }

    /**
     * 接单
     */
    private fun takeOrder(position:Int) {
        // Sends the user id, the chosen plate, the shipment id captured at click time and the date
        // text exactly as displayed.
        val map = java.util.HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "")+""
        map["platenum"] = carNumAdapter.data[position].divernumber
        map["id"] = id
        map["unloadDate"] = tv_unload_time.text.toString()
        viewModel?.takeOrder(map,object : AndCallBackImp<EmptyDataMoudel> {
            override fun onSuccess(data: EmptyDataMoudel) {
                carNumDialog!!.dismiss()
                // A type of "1" ends with a toast. Other types offer a dialog that opens the
                // release build of a WeChat mini program through the WeChat SDK.
                if (!StringUtils.isEmpty(type) && type == "1"){
                    Utils.ToastNewLong("接单成功")
                }else{
                    PopUtils.popDialog(mContext, "畅行小程序", "抢单成功，请在畅行小程序 同步“抢单”", "关闭", "小程序抢单", true,object :PopUtils.ClickButton{
                        override fun clickSure(sure: String?) {
                            val api: IWXAPI =
                                WXAPIFactory.createWXAPI(mContext, "WECHAT_APP_ID")
                            val req = WXLaunchMiniProgram.Req()
                            req.userName = "MINI_PROGRAM_ORIGINAL_ID" // 填小程序原始id
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE// 可选打开 开发版，体验版和正式版

                            api.sendReq(req)
                        }

                        override fun clickCancle(cancle: String?) {

                        }
                    })
                }
            }

            override fun onError(data: EmptyDataMoudel) {
                // The codes "10001" and "10002" both show the server message and lead to the car
                // list screen. Any other code only shows the message as a toast.
                when (data.code){
                    "10001"->{
                        PopUtils.popDialog(mContext,"温馨提示",data.msg,"取消","去完善",true,object :PopUtils.ClickButton{
                            override fun clickSure(sure: String?) {
                                ARouter.getInstance().build("/UI/CarListActivity").navigation()
                            }

                            override fun clickCancle(cancle: String?) {

                            }
                        })
                    }
                    "10002"->{
                        PopUtils.popDialog(mContext,"温馨提示",data.msg,"取消","去完善",true,object :PopUtils.ClickButton{
                            override fun clickSure(sure: String?) {
                                ARouter.getInstance().build("/UI/CarListActivity").navigation()
                            }

                            override fun clickCancle(cancle: String?) {

                            }
                        })
                    }
                    else->{
                        Utils.ToastNewShort(data.msg)
                    }
                }
            }
        })
    }

    /**
     * 获取驾车路线
     */
    private fun getDriveRoute() {
        // Draws whatever the coordinates allow: nothing when both are empty, one marker zoomed to
        // level 11 when only one is present, and an asynchronous driving-route search when both
        // are present.
        var lng1:LatLng?=null
        var lng:LatLng?=null
        if (StringUtils.isEmpty(sourceData?.loadingLnglat)){
            if (StringUtils.isEmpty(sourceData?.unloadingLnglat)){
                return
            }
            lat2 = sourceData?.unloadingLnglat?.split(",")?.get(0)
            lon2 = sourceData?.unloadingLnglat?.split(",")?.get(1)
            lng1 = LatLng(lat2!!.toDouble(), lon2!!.toDouble())
            val markerOption = MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.img_map_end))
                .position(lng1)
            marker = aMap?.addMarker(markerOption)
            aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(lng1, 11f));
            return;
        }
        // Reached only when the loading coordinates are present, so this branch places the start
        // marker alone.
        if (StringUtils.isEmpty(sourceData?.unloadingLnglat)){
            lon1 = sourceData?.loadingLnglat?.split(",")?.get(0)
            lat1 = sourceData?.loadingLnglat?.split(",")?.get(1)
            lng1 = LatLng(lat1!!.toDouble(), lon1!!.toDouble())
            val markerOption = MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.img_map_start))
                .position(lng1)
            marker = aMap?.addMarker(markerOption)
            aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(lng1, 11f));
            return;
        }
        // Here both strings are non-empty. The parts are assigned as written below and then
        // combined into LatLng points for the route query.
        lat2 = sourceData?.unloadingLnglat?.split(",")?.get(0)
        lon2 = sourceData?.unloadingLnglat?.split(",")?.get(1)
        lon1 = sourceData?.loadingLnglat?.split(",")?.get(0)
        lat1 = sourceData?.loadingLnglat?.split(",")?.get(1)

        lng1 = LatLng(lat1!!.toDouble(), lon1!!.toDouble())
        lng = LatLng(lat2!!.toDouble(), lon2!!.toDouble())
        val fromAndTo = RouteSearch.FromAndTo(
            LatLonPoint(lng1.latitude,lng1.longitude),
            LatLonPoint(lng.latitude,lng.longitude)
        )
        // Both privacy flags are set before the RouteSearch object is created, because the map
        // search SDK expects them in place before its search objects are used.
        ServiceSettings.updatePrivacyShow(mContext,true,true)
        ServiceSettings.updatePrivacyAgree(mContext,true)

        routeSearch = RouteSearch(this)
        routeSearch?.setRouteSearchListener(this)
        // The query uses the default driving strategy with no waypoints or avoided areas, and it
        // runs off the calling thread.
        val driveRouteQuery = RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null, null, "")
        routeSearch?.calculateDriveRouteAsyn(driveRouteQuery)
    }


    /**
     * The map view receives onResume, onPause, onSaveInstanceState and onDestroy from the
     * activity, as an embedded MapView requires.
     */
    override fun onResume() {
        super.onResume()
        map_view!!.onResume()
    }

    override fun onPause() {
        super.onPause()
        map_view!!.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        map_view!!.onSaveInstanceState(outState)
    }

    override fun onBusRouteSearched(result: BusRouteResult?, errorCode: Int) {

    }

    override fun onDriveRouteSearched(result: DriveRouteResult?, errorCode: Int) {
        LogUtils.e("请求高德数据成功")
        // The start and end markers use the first and last points of the combined polyline of
        // every returned path. Nothing is drawn if the search failed or returned no points.
        if (errorCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.paths == null) return
        // The points of every step of every returned path are appended in order, so with two paths
        // the end marker falls on the last point of the second path.
        val drivePath = result.paths
        val start = mutableListOf<LatLng>()
        drivePath.forEach {
            it.steps.forEach { 
                it.polyline.forEach { 
                    start.add(LatLng(it.latitude,it.longitude))
                }
            }
        }
        // Reached when the search succeeded but its steps held no points; drawing is skipped,
        // because the markers index the first and last elements.
        if (start.isEmpty()) return
        //添加标记
        var markerOption = MarkerOptions()
            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.img_map_start))
            .position(start[0])
        marker = aMap!!.addMarker(markerOption)
        markerOption = MarkerOptions()
            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.img_map_end))
            .position(start[start.size-1])
        marker = aMap!!.addMarker(markerOption)
        // The polyline is drawn in semi-transparent blue, with alpha 200 out of 255, and ten
        // pixels wide.
        aMap!!.addPolyline(PolylineOptions().addAll(start)
            .width(10f)
            .setUseTexture(false) //设置是否使用纹理，true表示使用纹理，false表示实色，默认为true，如果不使用纹理，可节省图片纹理内存
            .geodesic(false)
            .color(Color.argb(200, 0, 0, 255)))
        // The camera fits every route point with an 80-pixel margin on each side of the map.
        val boundsBuilder = LatLngBounds.Builder()
        for (i in 0 until start.size) {
            boundsBuilder.include(start[i])
        }
        // 设置地图展示的缩放范围级别 第二个参数是放大到四周离屏幕的像素
        aMap!!.animateCamera(
            CameraUpdateFactory.newLatLngBounds(
                boundsBuilder.build(),
                80
            ),
        )
    }
    override fun onWalkRouteSearched(result: WalkRouteResult?, errorCode: Int) {

    }

    override fun onRideRouteSearched(result: RideRouteResult?, errorCode: Int) {

    }
    /**
     * 阅读页停留时间
     */
    private var startTime:Long = 0
    /**
     * Together with startTime this gives the stay duration in whole seconds. For example, a gap of
     * 65,400 ms sends "65".
     */
    private var endTime:Long = 0
    /**
     * On the back key the stay record is sent, and the page closes from operateRecord's callback.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            endTime = System.currentTimeMillis()
            val stayDurationInSeconds: Long = (endTime - startTime) / 1000
            operateRecord("货源详情",stayDurationInSeconds.toString())

        }
        // Returns false for every key and does not call super.
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        map_view.onDestroy()
    }


    /**
     * 操作记录
     */
    private fun operateRecord(title:String,stayDurationInSeconds:String){
        // Records a user action with the stored user id, the title, the shipment's factory and
        // mine names, and a duration string.
        val map = java.util.HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "")+""
        map["title"] = title
        // If the page is left before the detail has loaded, these are sent empty.
        map["venderName"] = sourceData?.venderName ?: ""
        map["mine"] = sourceData?.mine ?: ""
        // Sent as given; an empty duration marks a plain action record, as opposed to a page exit.
        map["time"] = stayDurationInSeconds
        viewModel?.operateRecord(map,object : AndCallBackImp<EmptyDataMoudel> {
            override fun onSuccess(data: EmptyDataMoudel) {
                // 带停留时长的记录发送后关闭页面
                if (!StringUtils.isEmpty(stayDurationInSeconds)){
                    finish()
                }
            }

            override fun onError(data: EmptyDataMoudel) {
                // The page also closes on failure, so leaving is not blocked by the record
                // request.
                if (!StringUtils.isEmpty(stayDurationInSeconds)){
                    finish()
                }
            }
        })
    }
}
