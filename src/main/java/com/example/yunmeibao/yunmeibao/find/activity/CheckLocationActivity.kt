/*
 * Shows one vehicle's position on an AMap map in one of three modes chosen by the "type" intent
 * extra. Modes 0 and 2 take the details and a Baidu latitude and longitude from the intent. Mode 1
 * asks CarLocationViewMoudel for the car's latest position by plate number and fills the same
 * panel in the success callback. Each path converts the Baidu coordinate to AMap coordinates,
 * centres the camera on it and adds a car-icon marker. The activity forwards its lifecycle
 * callbacks and saved state to map_view.
 */
package com.example.yunmeibao.yunmeibao.find.activity

import android.Manifest
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Message
import android.view.View

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.find.viewmoudel.CarLocationViewMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.CarLocationMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import kotlinx.android.synthetic.main.activity_check_location.*

class CheckLocationActivity : BaseActivity<CarLocationViewMoudel>() {
    // Set once in initData and then used with !!, so every marker and camera step below depends on
    // initData having run first.
    var aMap: AMap? = null
    var myLocationStyle: MyLocationStyle? = null
    var plateNum :String? = null
    //0 报警位置，坐标由调用方传入；1 查询车辆位置；2 停车超时
    var type = -1
    override fun layoutResId(): Int {
        return R.layout.activity_check_location
    }

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setOnBack()

    }

    override fun initData() {
        // The permission request completes in a callback; the map setup below does not wait for
        // it, and a denial only shows a toast.
        PermissionX.init(this)
            .permissions(
                Manifest.permission.ACCESS_FINE_LOCATION)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(deniedList, "定位功能需要手机的定位权限，这是程序必须依赖的权限", "我已明白", "取消")
            }
            .request { allGranted, grantedList, deniedList ->
                if (!allGranted) {
                    Utils.ToastNewLong("您拒绝了定位权限")
                }
            }

        // Keeps the existing map object if initData runs more than once.
        if(aMap == null){
            aMap = map_view.getMap()
        }
        myLocationStyle = MyLocationStyle()
        myLocationStyle!!.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
        myLocationStyle!!.interval(2000L)
        aMap!!.setMyLocationStyle(myLocationStyle)
        aMap!!.isMyLocationEnabled = false//用于控制是否显示定位小蓝点，true表示显示定位小蓝点，false表示不显示定位小蓝点

        // The zoom is set here once; the later changeLatLng calls only move the centre, so the map
        // stays at level 11.
        aMap!!.moveCamera(CameraUpdateFactory.zoomTo(11f))
        plateNum = intent.getStringExtra("plateNum")
        // A missing extra gives -1, which matches no branch of the when.
        type = intent.getIntExtra("type",-1)
        when(type){
            0 -> {
                findViewById<BaseTitle>(R.id.base_title).setTitle("查看位置")
                ll_1.visibility = View.VISIBLE
                getLocationWarning()
            }
            1 -> {
                findViewById<BaseTitle>(R.id.base_title).setTitle("查看位置")
                ll_1.visibility = View.VISIBLE
                getLocation()
            }
            2 ->{
                findViewById<BaseTitle>(R.id.base_title).setTitle("停车超时")
                ll_2.visibility = View.VISIBLE
                ll_2_plateNum.text = plateNum
                // The parking time is shown in minutes by appending the unit text.
                ll_2_parkTime.text = intent.getStringExtra("parkTime")+"分钟"
                ll_2_beginTime.text = intent.getStringExtra("bte")
                ll_2_endTime.text = intent.getStringExtra("ete")
                ll_2_location.text = intent.getStringExtra("location")
                val coordinateConverter = CoordinateConverter(this)
                coordinateConverter.from(CoordinateConverter.CoordType.BAIDU)
                // sourceLatLng待转换坐标
                val lat = intent.getStringExtra("lat")!!.toDouble()
                val lng = intent.getStringExtra("lng")!!.toDouble()
                val sourceLatLng = LatLng(lat, lng)


                // The source point must be set with coord before convert; convert returns the
                // point in AMap's coordinate system.
                coordinateConverter.coord(sourceLatLng)
                val desLatLng: LatLng = coordinateConverter.convert()
                aMap!!.moveCamera(CameraUpdateFactory.changeLatLng(desLatLng))
                // The car icon is decoded from resources again for each marker.
                val des = BitmapFactory.decodeResource(resources, R.mipmap.icon_car_location)
                val bitmapDes: BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(des)

                // Markers are only added, never cleared, so repeated loads leave earlier markers
                // on the map.
                val markerOptions = MarkerOptions().position(desLatLng).icon(bitmapDes)
                aMap!!.addMarker(markerOptions)
            }
        }

    }

    // Mode 0 makes no network call. The plate, time, address and coordinates all come from intent
    // extras, and the same Baidu-to-AMap steps used in mode 2 follow.
    private fun getLocationWarning() {
        ll_1_plateNum.text = intent.getStringExtra("plateNum")
        ll_1_date.text = intent.getStringExtra("locationtime")
        ll_1_location.text = intent.getStringExtra("location")
        val coordinateConverter = CoordinateConverter(this)
        coordinateConverter.from(CoordinateConverter.CoordType.BAIDU)
        // sourceLatLng待转换坐标
        val lat = intent.getStringExtra("lat")!!.toDouble()
        val lng = intent.getStringExtra("lng")!!.toDouble()
        val sourceLatLng = LatLng(lat, lng)
        coordinateConverter.coord(sourceLatLng)
        // 执行转换操作
        val desLatLng: LatLng = coordinateConverter.convert()
        //百度转高德
        aMap!!.moveCamera(CameraUpdateFactory.changeLatLng(desLatLng))

        val des = BitmapFactory.decodeResource(resources, R.mipmap.icon_car_location)
        val bitmapDes: BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(des)

        val markerOptions = MarkerOptions().position(desLatLng).icon(bitmapDes)
        aMap!!.addMarker(markerOptions)
    }

    // Mode 1 builds the request from the plate number. Concatenating with "" turns a null plateNum
    // into the text "null". appointmentnum is sent only when the extra is non-empty.
    private fun getLocation() {
        val params = HashMap<String, String>()
        params["platenum"] = plateNum+""
        if(StringUtils.isEmpty(intent.getStringExtra("appointmentnum")) == false){
            params["appointmentnum"] = intent.getStringExtra("appointmentnum")+""
        }
        viewModel.loadCarLocatin(params,object : AndCallBackImp<CarLocationMoudel>{
            // Fills the panel from the response's nested data. lat and lon arrive as strings and
            // are parsed before the same conversion and marker steps used in the other modes.
            override fun onSuccess(data: CarLocationMoudel) {
                ll_1_plateNum.text = plateNum
                ll_1_date.text = data.data.lastTime
                ll_1_location.text = data.data.address
                val coordinateConverter = CoordinateConverter(this@CheckLocationActivity)
                coordinateConverter.from(CoordinateConverter.CoordType.BAIDU)
                // sourceLatLng待转换坐标
                val lat = data.data.lat.toDouble()
                val lng = data.data.lon.toDouble()
                val sourceLatLng = LatLng(lat, lng)
                coordinateConverter.coord(sourceLatLng)
                // 执行转换操作
                val desLatLng: LatLng = coordinateConverter.convert()
                //百度转高德
                aMap!!.moveCamera(CameraUpdateFactory.changeLatLng(desLatLng))

                val des = BitmapFactory.decodeResource(resources, R.mipmap.icon_car_location)
                val bitmapDes: BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(des)

                val markerOptions = MarkerOptions().position(desLatLng).icon(bitmapDes)
                aMap!!.addMarker(markerOptions)
            }

            override fun onError(data: CarLocationMoudel) {
                TODO("Not yet implemented")
            }

        })
    }

    // No handler messages are processed by this screen.
    override fun processHandlerMsg(msg: Message) {
    }

    // The map view keeps its own state, so each lifecycle call is passed on to it after the
    // superclass has handled it.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        map_view.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        map_view.onResume()
    }

    override fun onPause() {
        super.onPause()
        map_view.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        map_view.onDestroy()
    }

    // Lets the map view store its state in the same bundle that onCreate later passes back to
    // map_view.onCreate.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        map_view.onSaveInstanceState(outState)
    }

    // Tells the base class which view model to create; getLocation reaches it through viewModel.
    override fun providerVMClass(): Class<CarLocationViewMoudel>? {
        return CarLocationViewMoudel::class.java
    }
}
