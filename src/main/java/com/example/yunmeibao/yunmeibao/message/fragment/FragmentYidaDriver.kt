/*
 * Shows a list of cargo sources near the driver's current location and lets a logged-in driver
 * dial a publisher or take an order. Location comes from the AMap-based LocationUtils, either 3 s
 * after initData or, when no coordinates exist yet, after the location permission is granted on
 * becoming visible. A successful fix fills lat/lon and loads the list. Taking an order runs in a
 * fixed chain: tapping tv_jiedan stores the source's id, type and unload window, then loads the
 * driver's vehicles into a bottom dialog. Picking a vehicle there, once an unload date is set,
 * sends takeOrder, whose result decides between a toast, a WeChat mini-program prompt or an error
 * dialog.
 */
package com.example.yunmeibao.yunmeibao.message.fragment

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.CarNumAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCar
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCarMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.PopSourceData
import com.example.yunmeibao.yunmeibao.message.adapter.SourceOfGoodAdapter
import com.example.yunmeibao.yunmeibao.message.moudel.SourceOfGoodMoudel
import com.example.yunmeibao.yunmeibao.message.viewmoudel.FragmentYidaDriverViewMoudel
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.LocationUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.utils.WebUrl
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.mtjsoft.www.kotlinmvputils.base.BaseFragment
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap

class FragmentYidaDriver : BaseFragment<FragmentYidaDriverViewMoudel>() {
   //高德定位参数
   var lat = ""
   /**
    * lat and lon hold the last fix as decimal strings and are sent as lat/lng by
    * getTwoSourceOfGood; an empty lat means no fix yet, which makes setUserVisibleHint ask for
    * permission instead of reloading.
    */
   var lon = ""
   /**
    * On the JVM this property's setter is named setId; it holds the id of the source whose
    * take-order button was tapped, and takeOrder sends it as "id".
    */
   @set:JvmName("setId")
   var id_2 = ""
   /**
    * Copied from the tapped source; after a successful takeOrder the value "1" gives a plain
    * toast, while any other value, null or empty opens the mini-program dialog.
    */
   var type: String? = ""
   /**
    * Rebuilt on every showCarList call and dismissed only when takeOrder succeeds.
    */
   var carNumDialog: CustomDialog? = null
   /**
    * startDateStr and endDateStr are the tapped source's unload window; setTime parses both as
    * yyyy-MM-dd, and when the two strings are equal showCarList fills the date in directly.
    */
   var startDateStr = ""
   var endDateStr = ""
   /**
    * Assigned only inside showCarList, so the car click handler and takeOrder may read it only
    * after the dialog has been shown at least once.
    */
   lateinit var tv_unload_time: TextView
   /**
    * Rebuilt by setTime on every tap of the date field, so its range always follows the latest
    * start and end dates.
    */
   var picker: TimePickerView? = null

   /**
    * The lazy adapters are created once per fragment and reused across list loads and repeated car
    * dialogs.
    */
   private val goodsourceAdapter by lazy {
       SourceOfGoodAdapter()
   }
   private val carNumAdapter by lazy {
       CarNumAdapter()
   }
   companion object{
       fun newInstance(): FragmentYidaDriver {
           val fragment = FragmentYidaDriver()
           return fragment
       }
   }

   override fun layoutResId(): Int {
      return R.layout.fragment_yida_driver
   }
   override fun initView() {
      removeAllBaseTopLayout()
   }
   override fun initData() {
       // Location starts 3000 ms later while listeners are attached right away, so the list is
       // wired to its adapter before any data can arrive.
       Handler().postDelayed({
           loadLocation()
       },3000)
      initEvent()
   }private fun initEvent() {
    //流程
      GlideUtils.loadId(mContext,R.mipmap.icon_net_liucheng,requireView().findViewById(R.id.iv_lihe))
      requireView().findViewById<ImageView>(R.id.iv_lihe).setOnClickListener {
          Utils.goWeb("/UI/WebActivity",WebUrl.code_dynamic,"帮助中心",
              "http://help.example//file/yida/operationInstruction/index.html")
      }
       requireView().findViewById<ImageView>(R.id.yidadriver_nav1).setOnClickListener {
          if (Utils.checkLogin()){
              Utils.goNext("/UI/SourceOfGoodDriverActivity")
          }else{
              Utils.goNext("/UI/LoginActivity")
          }
       }
       requireView().findViewById<ImageView>(R.id.yidadriver_nav2).setOnClickListener {
          if (Utils.checkLogin()){
              Utils.goNext("/UI/SourceManagerActivity")
          }else{
              Utils.goNext("/UI/LoginActivity")
          }
       }
       requireView().findViewById<ImageView>(R.id.yidadriver_nav3).setOnClickListener {
           Utils.goNext("/UI/CustomerServiceActivity")
       }
       requireView().findViewById<RelativeLayout>(R.id.rl_liucheng).setOnClickListener {
           Utils.goWeb("/UI/WebActivity",WebUrl.code_dynamic,"接单流程",
               "http://help.example//file/yida/operationInstruction/receivingProcess.html")
       }
       requireView().findViewById<TextView>(R.id.tv_chahao).setOnClickListener {
           // Hides the process banner for the current view only; it reappears when the view is
           // recreated.
           requireView().findViewById<RelativeLayout>(R.id.rl_liucheng).visibility = GONE
       }
       //货源列表
       val recyclerView = requireView().findViewById<RecyclerView>(R.id.rey_view)
       recyclerView.layoutManager = LinearLayoutManager(activity)
       recyclerView.adapter= goodsourceAdapter
       goodsourceAdapter.apply {
           // Opens the detail screen with the tapped item passed as the serializable extra
           // "sourceData"; guests are sent to login instead.
           setOnItemClickListener { adapter, view, i ->
               if (Utils.checkLogin()){
                   ARouter.getInstance().build("/UI/SourceOfGoodDriverDetailActivity")
                      .withSerializable("sourceData",goodsourceAdapter.data.get(i))
                       .navigation()
               }else{
                   Utils.goNext("/UI/LoginActivity")
               }
           }
           // Only these two child ids are delivered to the child click listener below.
           addChildClickViewIds(R.id.cl_call,R.id.tv_jiedan)
           setOnItemChildClickListener { adapter, view, i ->
               val getData = adapter.getItem(i) as PopSourceData
               if (!Utils.checkLogin()){
                   Utils.goNext("/UI/LoginActivity")
                   return@setOnItemChildClickListener
               }
               when(view.id){
                  R.id.cl_call -> {
                      // ACTION_DIAL only opens the dialer with the number filled in and starts no
                      // call, so no call permission is requested here.
                      PopUtils.popDialog(mContext,"温馨提示","确定拨打电话${getData.publisherMobile}","取消","确定",true,
                          object : PopUtils.ClickButton {
                              override fun clickSure(sure: String) {
                                  val intent = Intent()
                                  intent.action = Intent.ACTION_DIAL
                                  intent.data = Uri.parse("tel:"+getData.publisherMobile)
                                  ActivityUtils.startActivity(intent)
                              }
                              override fun clickCancle(cancle: String) {}
                          })
                  }
                   R.id.tv_jiedan -> {
                       //接单
                       id_2 = getData.id
                       type = getData.type
                       operateRecord("接单","",getData.venderName,getData.mine)
                       startDateStr = getData.startUnloadingDate
                       endDateStr = getData.unloadingDate
                      getCarnumList()
                   }
               }
           }
       }
      
   }
   //高德定位
   internal fun loadLocation() {
       try {
           // Coordinates are accepted only when the fix carries a non-empty address string; onFail
           // is ignored, so lat stays empty and the next visible state starts the permission flow
           // again.
           LocationUtils.getInstance().getLoacattion(activity, object : LocationUtils.OnLocationChangedListener {
               override fun onSuccess(latitude: Double, longitude: Double, amapLocation: AMapLocation?) {
                   if (!StringUtils.isEmpty(amapLocation?.address.toString())) {
                       lat = latitude.toString()
                       lon = longitude.toString()
                       //定位成功, 请求数据
                       getTwoSourceOfGood()
                   }
               }
               override fun onFail(errCode: Int, errInfo: String) {
               }
           })
       } catch (e: Exception) {
           e.printStackTrace()
       }
   }
   private fun getTwoSourceOfGood() {
       val map = HashMap<String, String>()
       // The empty default plus the appended "" give a non-null String for the request map.
       map["userId"] = MMKV.defaultMMKV().getString("user_id","") + ""
       map["lat"] = lat
       map["lng"] = lon
      getViewModel().getTwoSourceOfGood(map, object : AndCallBackImp<SourceOfGoodMoudel> {
          override fun onSuccess(data: SourceOfGoodMoudel) {
              // Replaces the whole list; on error the previous list stays on screen.
              goodsourceAdapter.setNewInstance(data.data)
          }
          override fun onError(data: SourceOfGoodMoudel) {
          }
      })
   }

   /**
    * Each time the fragment becomes visible: with no coordinates it waits 500 ms, shows a reason
    * dialog, asks for fine location and starts loadLocation only if granted; otherwise it reloads
    * the list with the stored coordinates.
    */
   override fun setUserVisibleHint(isVisibleToUser: Boolean) {
       super.setUserVisibleHint(isVisibleToUser)
       if (isVisibleToUser){
           if (StringUtils.isEmpty(lat)){
               Handler().postDelayed({
                   PermissionX.init(this)
                      .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                      .explainReasonBeforeRequest()
                      .onExplainRequestReason { scope, deniedList ->
                          scope.showRequestReasonDialog(
                              deniedList, "定位功能需要手机的位置权限，这是程序必须依赖的权限",
                              "我已明白", "取消"
                          )
                      }
                      .request { allGranted, grantedList, deniedList ->
                          if (allGranted){
                              loadLocation()
                          }else{
                              Utils.ToastNewLong("您拒绝了定位权限")
                          }
                      }
               },500)
           }else{
               //获取货源列表
               getTwoSourceOfGood()
           }
       }
   }
   private fun getCarnumList() {
       val map = HashMap<String, String>()
       map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
       getViewModel().loadCarList(map, object : AndCallBackImp<AppointmentCarMoudel> {
           override fun onSuccess(data: AppointmentCarMoudel) {
               //车牌List
               showCarList(data.data)
           }
           // Any failure of the car list request is shown as the driver having no vehicles, with a
           // shortcut to the add-car screen.
           override fun onError(data: AppointmentCarMoudel) {
               PopUtils.popDialog(mContext, "温馨提示", "您名下还没有车辆，请先添加车辆", "取消", "确定", true,
                   object : PopUtils.ClickButton {
                       override fun clickSure(sure: String) {
                           ARouter.getInstance().build("/UI/AddCarActivity").navigation()
                       }
                       override fun clickCancle(cancle: String) {
                       }
                   })
           }
       })
   }
   /**
    * Builds a new bottom dialog whose first and second bound views are the car list and the unload
    * date field, in the order given by the id array.
    */
   private fun showCarList(data: MutableList<AppointmentCar>) {
       carNumDialog = CustomDialog(
           mContext,
           R.layout.dialog_car_list_new,
           intArrayOf(R.id.car_list, R.id.tv_unload_time),
           0,
           false,
           true,
           Gravity.BOTTOM
       )
       carNumDialog!!.show()
       val views = carNumDialog!!.views
       val recyclerView = views[0] as RecyclerView
       tv_unload_time = views[1] as TextView
       recyclerView.layoutManager = LinearLayoutManager(mContext)
       recyclerView.adapter = carNumAdapter
       // A car can be chosen only after a date is present; the click position i indexes
       // carNumAdapter.data inside takeOrder.
       carNumAdapter.setOnItemClickListener { adapter, view, i ->
           if (StringUtils.isEmpty(tv_unload_time.text.toString())) {
               Utils.ToastNewShort("请选择卸货日期")
               return@setOnItemClickListener
           }
           takeOrder(i)
       }
       carNumAdapter.setNewData(data)
       tv_unload_time.setOnClickListener {
           //选择时间
           setTime()
           picker!!.show()
       }
       // With equal start and end strings only one day is possible, so it is filled in and tapping
       // a car can send the order at once.
       if (startDateStr == endDateStr) {
           tv_unload_time.text = startDateStr
       }
   }private fun setTime() {
    // The initial selection is today unless the window starts later, in which case it moves to the
    // start date. For example, a start three days ago and an end in two days gives a range from
    // today to the end, because selectedDate is also the lower bound.
    val format = SimpleDateFormat("yyyy-MM-dd")
       val date = format.parse(startDateStr)
       val date1 = format.parse(endDateStr)
       val selectedDate = Calendar.getInstance()
    val startDate = Calendar.getInstance()
    startDate.time = date
    val endDate = Calendar.getInstance()
    endDate.time = date1
    //选中日期不早于开始卸货日期
       if (selectedDate.before(startDate)){
           selectedDate.time = date
       }
       // Only year, month and day wheels are shown; the chosen date is written back through
       // Utils.getShortTime, and that text is what takeOrder sends.
       picker = TimePickerBuilder(mContext,
          { date, view ->
              tv_unload_time.text = Utils.getShortTime(date).toString() + ""
          })
          .setType(booleanArrayOf(true, true, true, false, false, false))
          .setLabel("年", "月", "日", "时", "分", "秒")
          .isCenterLabel(false)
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
    * Sends the user id, the chosen car's divernumber as platenum, the stored source id and the
    * unload date text.
    */
   private fun takeOrder(position: Int) {
       val map = HashMap<String, String>()
       map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
       map["platenum"] = carNumAdapter.data.get(position).divernumber
       map["id"] = id_2
       map["unloadDate"] = tv_unload_time.text.toString()
       getViewModel().takeOrder(map, object : AndCallBackImp<EmptyDataMoudel> {
           override fun onSuccess(data: EmptyDataMoudel) {
               carNumDialog!!.dismiss()
               // The isEmpty check also covers null, so only a type of exactly "1" counts as a
               // direct order.
               if (!StringUtils.isEmpty(type) && type == "1") {
                   Utils.ToastNewLong("接单成功")
               } else {
                   PopUtils.popDialog(mContext, "运必达小程序", "抢单成功，请在运必达小程序 同步“抢单”",
                       "关闭", "小程序抢单", true, object : PopUtils.ClickButton {
                           override fun clickSure(sure: String) {
                               //打开小程序
                               val api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID")
                               val req = WXLaunchMiniProgram.Req()
                               req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
                               req.miniprogramType = 0 //(0-正式版，1-开发版，2-体验版)
                               api.sendReq(req)
                           }
                           override fun clickCancle(cancle: String) {}
                       })
               }
           }
           override fun onError(data: EmptyDataMoudel) {
               // Codes 10001 and 10002 both show the server message with a button to the car list;
               // any other code shows only a short toast.
               when (data.code) {
                   "10001" -> {
                       PopUtils.popDialog(mContext, "温馨提示", data.msg, "取消", "去完善", true,
                           object : PopUtils.ClickButton {
                               override fun clickSure(sure: String) {
                                   //跳转车辆
                                   ARouter.getInstance().build("/UI/CarListActivity").navigation()
                               }
                               override fun clickCancle(cancle: String) {}
                           })
                   }
                   "10002" -> {
                       PopUtils.popDialog(mContext, "温馨提示", data.msg, "取消", "去完善", true,
                           object : PopUtils.ClickButton {
                               override fun clickSure(sure: String) {
                                   //跳转车辆
                                   ARouter.getInstance().build("/UI/CarListActivity").navigation()
                               }
                               override fun clickCancle(cancle: String) {}
                           })
                   }
                   else -> Utils.ToastNewShort(data.msg)
               }
           }
       })
   }
   override fun providerVMClass(): Class<FragmentYidaDriverViewMoudel>? {
      return FragmentYidaDriverViewMoudel::class.java
   }
   /**
    * Only logs the action: both callbacks are empty, so the result never affects the order flow.
    * The duration argument is sent under the key "time".
    */
   private fun operateRecord(title: String, stayDurationInSeconds: String, venderName: String,mine:String) {
       //抢单 -- 接单
       val getMap = HashMap<String, String>()
       getMap["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
       getMap["title"] = title
       getMap["venderName"] = venderName
       getMap["mine"] = mine
       getMap["time"] = stayDurationInSeconds
       getViewModel().operateRecord(getMap, object : AndCallBackImp<EmptyDataMoudel> {
           override fun onSuccess(data: EmptyDataMoudel) {
           }
           override fun onError(data: EmptyDataMoudel) {
           }
       })
   }
   override fun processHandlerMsg(msg: Message) {
   }
}
