/*
 * Shows a vendor's standard driving routes on an AMap map and can start AMap navigation to the
 * vendor. initData reads the intent extras and calls getRoutList. getRoutList fills a two-column
 * grid with the routes plus a trailing navigation entry, then fetches the first route's points.
 * getStandardRoute stores each fetched route in routDetailMoudel, and loadTravel draws it as start
 * and end markers and a polyline, then fits the camera around it. Every activity lifecycle
 * callback also calls the matching MapView method.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Message
import android.text.Html
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Poi
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviParams
import com.amap.api.navi.AmapNaviType
import com.amap.api.services.geocoder.GeocodeSearch
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.RoutDetailData
import com.example.yunmeibao.yunmeibao.comm.moudel.RoutDetailMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.RouteAdapter
import com.example.yunmeibao.yunmeibao.home.viewmoudel.TravelCarViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.lxj.xpopup.XPopup
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

import java.util.ArrayList
import java.util.HashMap

class StandardRouteActivity : BaseActivity<TravelCarViewMoudel>() {

    var aMap: AMap? = null
    var geocodeSearch: GeocodeSearch? = null
    var geocodeSearchEnd: GeocodeSearch? = null
    /**
     * Holds the most recent getStandardRoute response; loadTravel reads its data list as ordered
     * points, first as start and last as end.
     */
    var routDetailMoudel: RoutDetailMoudel? = null
    var venderId: String? = ""
    var mine: String? = ""
    /**
     * Read as "lat,lng" when navigation starts, so the first number is the latitude.
     */
    var venderCoord: String? = ""
    var venderName: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The MapView is given the saved state here, before initData asks it for its map.
        findViewById<MapView>(R.id.map_view).onCreate(savedInstanceState)
    }

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("路线导航")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        findViewById<RecyclerView>(R.id.rey_sort).apply {
            layoutManager = GridLayoutManager(activity, 2)
            adapter = homeSortAdapter
                .apply {
                    // Every row except the last is a route; the last row is the navigation entry
                    // that getRoutList appends.
                    setOnItemClickListener { adapter, view, position ->
                        if (position == homeSortAdapter.data.size - 1) {

                            // blankj StringUtils.isEmpty is true for both null and "", so a
                            // missing extra also shows this dialog instead of navigating.
                            if(StringUtils.isEmpty(venderCoord)){
                                XPopup.Builder(mContext)
                                    .borderRadius(20f)
                                    .dismissOnTouchOutside(false)
                                    .asConfirm(
                                        "温馨提示",
                                        "无法获取厂家位置坐标，请联系厂家或业务员",
                                        null,
                                        "确定",
                                        null,
                                        null,
                                        true
                                    ).show()
                            }else{
                                // For example "30.5,114.3" splits into latitude 30.5 and longitude
                                // 114.3; a value without a comma or with non-numbers throws here,
                                // outside any try.
                                val start =
                                    venderCoord!!.split(",")
                                val startLatLng = LatLng(start[0].toDouble(), start[1].toDouble())
                                // 开始导航
                                val amapNaviParams = AmapNaviParams(
                                    null,
                                    null,
                                    Poi(venderName, startLatLng, ""),
                                    AmapNaviType.DRIVER
                                )
                                amapNaviParams.setUseInnerVoice(true)
                                amapNaviParams.setMultipleRouteNaviMode(true)
                                amapNaviParams.setNeedDestroyDriveManagerInstanceWhenNaviExit(true)
                                AmapNaviPage.getInstance()
                                    .showRouteActivity(mContext, amapNaviParams, null)
                            }
                        } else {
                            // Single selection: every flag is reset to "0" before the tapped row
                            // gets "1", and notifyDataSetChanged redraws all rows with the new
                            // flags.
                            for (index in 0 until homeSortAdapter.data.size) {
                                homeSortAdapter.data[index].ischoose = "0"
                            }
                            homeSortAdapter.data[position].ischoose = "1"
                            homeSortAdapter.notifyDataSetChanged()
                            // Loads the tapped route's points, which loadTravel then draws in
                            // place of the previous route.
                            getStandardRoute(homeSortAdapter.data[position].id)
                        }
                    }
                }
        }
        findViewById<TextView>(R.id.tv_content).apply {
            // Two colored segments: the notice in dark grey and the instruction to follow the
            // route in red.
            text = Html.fromHtml(
                "<font color='#333333' >此路线为厂家要求的标准路线，</font>" +
                        "<font color='#ff0000' >请遵循此路线行驶</font>"
            )
        }
    }

    override fun initData() {
        geocodeSearch = GeocodeSearch(this)
        if (aMap == null) {
            // The map is taken only once, so a later call keeps the same AMap instance.
            aMap = findViewById<MapView>(R.id.map_view).map
        }
        val uiSettings: UiSettings = aMap!!.uiSettings
        uiSettings.setZoomControlsEnabled(true) // 缩放控件

        geocodeSearch = GeocodeSearch(this)
        geocodeSearchEnd = GeocodeSearch(this)

        // getStringExtra returns null for a missing extra, and getRoutList then sends it as the
        // text "null" because of toString.
        venderId = intent.getStringExtra("venderId")
        mine = intent.getStringExtra("mine")
        venderCoord = intent.getStringExtra("venderCoord")
        venderName = intent.getStringExtra("venderName")
        // Must come after the extras are read, since the request uses venderId and mine.
        getRoutList()
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun providerVMClass(): Class<TravelCarViewMoudel>? {
        return TravelCarViewMoudel::class.java
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.map_view).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.map_view).onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.map_view).onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.map_view).onSaveInstanceState(outState)
    }

    override fun layoutResId(): Int {
        return R.layout.activity_standard_route
    }

    private fun getRoutList() {
        var map: MutableMap<String, String> = HashMap<String, String>()
        map.put("venderId", venderId.toString())
        map.put("mine", mine.toString())
        viewModel.getRoutList(map, object : AndCallBackImp<RoutDetailMoudel> {
            override fun onSuccess(data: RoutDetailMoudel) {

                // Copies the server list and numbers the titles from one: three routes become 路线1,
                // 路线2 and 路线3, all unselected at first.
                var result = arrayListOf<RoutDetailData>()
                result.addAll(data.data)
                result.forEachIndexed { index, item ->
                    item.title = "路线${index + 1}"
                    item.ischoose = "0"
                }
                // The first route, if the server returned any, is marked chosen.
                val hasRoute = result.isNotEmpty()
                if (hasRoute) {
                    result[0].ischoose = "1"
                }
                // The navigation entry goes last, so with three routes it sits at position 3,
                // which equals data.size - 1 for the click handler.
                result.add(RoutDetailData("", "", "高德导航", "", ""))
                // addData appends to whatever the adapter already holds, and this runs once from
                // initData.
                homeSortAdapter.addData(result)
                if (hasRoute) {
                    // With no routes only the navigation entry is shown and no map request is
                    // made.
                    getStandardRoute(homeSortAdapter.data[0].id)
                }
            }

            override fun onError(data: RoutDetailMoudel) {
            }
        })
    }

    private fun getStandardRoute(routId: String) {

        var map: MutableMap<String, String> = HashMap<String, String>()
        map.put("routeId", routId)
        viewModel.getStandardRoute(map, object : AndCallBackImp<RoutDetailMoudel> {
            override fun onSuccess(data: RoutDetailMoudel) {
                // Stored before drawing because loadTravel takes its points only from this field.
                routDetailMoudel = data
                loadTravel()
            }

            override fun onError(data: RoutDetailMoudel) {
            }
        })
    }


    private fun loadTravel() {
        try {
            if (aMap != null) {
                // Clears the previous route's markers and polyline, so switching routes does not
                // stack drawings.
                aMap!!.clear()
            }

            val markerOption = MarkerOptions()
            markerOption.position(
                LatLng(
                    routDetailMoudel!!.data[0].lat.toDouble(),
                    routDetailMoudel!!.data[0].lng.toDouble()
                )
            )
            var bitmapDescriptor = BitmapDescriptorFactory
                .fromBitmap(
                    BitmapFactory.decodeResource(
                        resources,
                        R.mipmap.iv_location_start
                    )
                )
            aMap!!.addMarker(markerOption.icon(bitmapDescriptor))


            val markerOption2 = MarkerOptions()
            // Uses the last point as the end marker; with one point the start and end markers
            // share one position.
            markerOption2.position(
                LatLng(
                    routDetailMoudel!!.data[routDetailMoudel!!.data.size - 1].lat.toDouble(),
                    routDetailMoudel!!.data[routDetailMoudel!!.data.size - 1].lng.toDouble()
                )
            )
            var bitmapDescriptor2 = BitmapDescriptorFactory
                .fromBitmap(
                    BitmapFactory.decodeResource(
                        resources,
                        R.mipmap.iv_location_end
                    )
                )
            aMap!!.addMarker(markerOption2.icon(bitmapDescriptor2))


            //============路线显示===========================
            val latLngList = ArrayList<LatLng>()
            // Points keep server order, which is the order the polyline joins them.
            for (i in 0 until routDetailMoudel!!.data.size) {
                latLngList.add(
                    LatLng(
                        routDetailMoudel!!.data[i].lat.toDouble(),
                        routDetailMoudel!!.data[i].lng.toDouble()
                    )
                )
            }
            // A 10-pixel line in the text_check color through every point.
            aMap!!.addPolyline(
                PolylineOptions()
                    .addAll(latLngList)
                    .width(10f)
                    .color(resources.getColor(R.color.text_check))
            )

            // Builds bounds that hold every point, so the whole route fits on screen.
            val builder = LatLngBounds.Builder()
            for (i in latLngList.indices) {
                builder.include(latLngList[i])
            }
            // Animates to those bounds with 80 pixels of padding on each side.
            aMap!!.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    builder
                        .build(), 80
                )
            )
        }catch (e:Exception){
            finish()
            Utils.ToastNewShort("暂无轨迹")
        }
    }


    /**
     * Created on first access in initView and shared by the click handler and the route loading
     * callbacks.
     */
    private val homeSortAdapter: RouteAdapter by lazy { RouteAdapter() }
}
