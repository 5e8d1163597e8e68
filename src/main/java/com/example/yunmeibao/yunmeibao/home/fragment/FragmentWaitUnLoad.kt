/*
 * Shows a paged list of Unloading records for the current user, fetched ten at a time through the
 * view model and reloaded from page one on resume, on swipe refresh and after a cancellation.
 * Adapter callbacks drive the actions. onCreate stores a URL and appointment fields in
 * createPoundMap and opens a QR scan with request code 1002. onActivityResult then splits the
 * scanned text into the same map and posts it with createPound, so onCreate must run first.
 * onCancel cancels by appointment number, and checkHasRoutItem either opens a route screen or
 * starts AMap driving navigation to the vendor's coordinates.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Message
import android.util.Log
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Poi
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviParams
import com.amap.api.navi.AmapNaviType
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.activity.UnloadingManagerActivity
import com.example.yunmeibao.yunmeibao.home.adapter.UnloadingManagerAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.UnLoadingMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.Unloading
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentAllMoudeView
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.lxj.xpopup.XPopup
import com.mtjsoft.www.kotlinmvputils.base.BaseFragment
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.fragment_all.*
import java.util.HashMap

/**
 * 待称量
 *
 */
class FragmentWaitUnLoad : BaseFragment<FragmentAllMoudeView>(), UnloadingManagerAdapter.CancelAppointInterface,
    UnloadingManagerAdapter.CreatePoundInterface {

    /**
     * Starts empty; each loaded page is appended to its data list, and it also owns the load-more
     * module used for paging.
     */
    private val unloadingAdapter: UnloadingManagerAdapter by lazy {UnloadingManagerAdapter(mutableListOf())}

    /**
     * Set by onCreate and read in onActivityResult to build the createPound address; null until a
     * pound is started.
     */
    private var saveUrl:String? = null
    /**
     * Request body for createPound, filled in two stages: vendor id and appointment number in
     * onCreate, scanned fields in subString. Keys are overwritten between scans, not cleared.
     */
    private val createPoundMap :MutableMap<String,String> by lazy { mutableMapOf() }

    /**
     * Shown by the adapter in place of rows whenever its data list is empty.
     */
    val emptyView : ListEmptyView by lazy { ListEmptyView(mContext) }
    /**
     * Next page number to request; reset to 1 before every full reload.
     */
    var page :Int = 1

    companion object {
        @JvmStatic
        fun newInstance() = FragmentWaitUnLoad()
    }

    override fun layoutResId(): Int = R.layout.fragment_all

    override fun initView() {
        removeAllBaseTopLayout()
    }

    override fun initData() {
        //设置RecycleView
        rey_view.layoutManager = LinearLayoutManager(activity)
        rey_view.adapter = unloadingAdapter

        emptyView.setImg(R.mipmap.img_empty_content)
        emptyView.setText("暂无数据")
        emptyView.setGravity(Gravity.CENTER)
        unloadingAdapter.setEmptyView(emptyView)


        // Only these four child view ids report clicks to the listener set below.
        unloadingAdapter.addChildClickViewIds(R.id.button1)
        unloadingAdapter.addChildClickViewIds(R.id.button6)
        unloadingAdapter.addChildClickViewIds(R.id.button3)
        unloadingAdapter.addChildClickViewIds(R.id.button12)
        // The listener receives this fragment, and MianchiClickButton later reaches its view model
        // through it.
        unloadingAdapter.setOnItemChildClickListener(UnloadingItemChildClickListener(this))
        unloadingAdapter.setCreatePoundInterface(this)
        unloadingAdapter.setCancelAppointInterface(this)

        loadDatas()
        initEvent()
    }

    /**
     *加载数据
     */
    private fun loadDatas(){
        var paramsMap = HashMap<String,String>()
        // Appending "" turns the nullable MMKV result into a non-null String.
        paramsMap["userId"] = MMKV.defaultMMKV().getString("user_id","")+""
        paramsMap["status"] = "3"
        // The page is copied so the callback clears and advances based on the page it asked for,
        // even if page changes before the response arrives.
        val requestPage = page
        paramsMap["pageNum"] = requestPage.toString()
        paramsMap["pageSize"] = "10"
        viewModel.getUnLoadingList(paramsMap,object : AndCallBackImp<UnLoadingMoudel> {
            override fun onError(data: UnLoadingMoudel) {
                // A failed request only marks load-more as failed; page is not advanced, so the
                // next load-more retries the same page.
                unloadingAdapter.loadMoreModule.loadMoreFail()
            }
            override fun onSuccess(data: UnLoadingMoudel) {
                try {
                    // Page 1 replaces the list instead of appending, so refreshes do not duplicate
                    // rows.
                    if(requestPage == 1){
                        unloadingAdapter.data.clear()
                        unloadingAdapter.notifyDataSetChanged()
                    }
                    unloadingAdapter.addData(data.data)
                    unloadingAdapter.loadMoreModule.loadMoreComplete()

                    // A short page ends paging: with pageSize 10, a response of 10 items moves
                    // page from 1 to 2, while 4 items calls loadMoreEnd and leaves page unchanged.
                    var isNoMore = data.data.size < 10
                    if(isNoMore){
                        unloadingAdapter.loadMoreModule.loadMoreEnd()
                    }else{
                        page = requestPage + 1
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }

            }
        })
    }

    private fun initEvent() {
        unloadingAdapter.loadMoreModule.setOnLoadMoreListener {
            loadDatas()
        }

        swf_view.setOnRefreshListener {
            // The spinner is dismissed at once rather than when the response arrives.
            swf_view.isRefreshing = false
            page = 1
            loadDatas()

        }
        unloadingAdapter.setOnItemClickListener(UnloadingItemClickListener)
    }

    override fun providerVMClass(): Class<FragmentAllMoudeView>?  = FragmentAllMoudeView::class.java

    override fun processHandlerMsg(msg: Message) {
    }

    override fun onResume() {
        super.onResume()
        // Reloads from the first page each time the fragment resumes, for example after returning
        // from the scanner or another screen.
        page = 1
        loadDatas()
    }


    /**
     * Saves state for onActivityResult, then requests camera permission and starts a QR-only scan
     * with request code 1002 only if it is granted.
     */
    override fun onCreate(data: Unloading,url:String) {
        saveUrl = url
        createPoundMap["venderId"] = data.venderId
        createPoundMap["appointmentnum"] = data.appointmentnum
        PermissionX.init(this).permissions(Manifest.permission.CAMERA).request { allGranted, grantedList, deniedList ->
            if (allGranted) {
            var options = HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE)
                .create()
            ScanUtil.startScan(activity,1002,options)
            }
        }
        (activity as UnloadingManagerActivity).setUrl(url,data.venderId,data.appointmentnum)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the 1002 scan request is handled here.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK){
            try {
                // A null intent or missing scan result throws at a !! below, the catch reports it,
                // and nothing is posted.
                var hmsScan = data!!.getParcelableExtra<HmsScan>(ScanUtil.RESULT)
                if(hmsScan != null){
                    Log.e("nihao",hmsScan?.originalValue)
                }
                var dataStr: String = hmsScan!!.originalValue
                // The first two characters of the scanned text are dropped before it is split into
                // fields.
                subString(dataStr.substring(2))
                // Sends the merged map to the address built from saveUrl; the response is only
                // logged.
                viewModel.createPound(createPoundMap,"http://server.example/$saveUrl",object :AndCallBackImp<EmptyDataMoudel>{
                    override fun onError(data: EmptyDataMoudel) {
                    }
                    override fun onSuccess(data: EmptyDataMoudel) {
                        Log.e("nihao",dataStr)
                    }
                })
            }catch (e:Exception){
                e.printStackTrace()
            }

        }
    }

    /**
     * Splits on ';' and copies fields 0 to 14 into createPoundMap by position, e.g. field 4
     * becomes platenum and field 9 netWeight. Fewer than 15 fields makes an index throw, which the
     * catch in onActivityResult handles, so createPound is not called.
     */
    private fun subString(data:String){
        var dataMap = data.split(";")
        if(!dataMap.isEmpty()){
            createPoundMap["poundTime"] = dataMap[0]//过磅时间
            createPoundMap["serialNumber"] = dataMap[1]//编号
            createPoundMap["enterTime"] = dataMap[2]//进场时间
            createPoundMap["outTime"] = dataMap[3]//出场时间
            createPoundMap["platenum"] = dataMap[4]//车牌号
            createPoundMap["appointmentProduct"] = dataMap[5]//预约产品
            createPoundMap["mine"] = dataMap[6]//矿口
            createPoundMap["grossWeight"] = dataMap[7]//毛重
            createPoundMap["tare"] = dataMap[8]//皮重
            createPoundMap["netWeight"] = dataMap[9]//净重
            createPoundMap["buckleGangue"] = dataMap[10]//扣矸石
            createPoundMap["buckleMiscellaneous"] = dataMap[11]//扣杂质
            createPoundMap["buckleWater"] = dataMap[12]//扣水
            createPoundMap["companyName"] = dataMap[13]//客户名称
            createPoundMap["venderName"] = dataMap[14]//厂家名称


        }


    }

    /**
     * On success toasts the message and reloads from page 1; errors are ignored.
     */
    override fun onCancel(appointmentNum: String) {
        var map :MutableMap<String,String> = HashMap()
        map["appointmentNum"] = appointmentNum
        viewModel.cancelPound(map,object : AndCallBackImp<EmptyDataMoudel> {
            override fun onError(data: EmptyDataMoudel) {

            }
            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewLong(data.msg)
                page = 1
                loadDatas()
            }

        })

    }

    /**
     * Asks the server whether a route exists for this vendor and mine. Success opens the route
     * screen with the vendor details; only error code 201 is handled, and other errors do nothing.
     */
    fun checkHasRoutItem(item: Unloading?){
        var routMap = HashMap<String,String>()
        // item must not be null; the !! throws before any request is made.
        routMap["venderId"] = item!!.venderId
        routMap["mine"] = item.mine

        viewModel.checkHasRoutItem(routMap,object : AndCallBackImp<EmptyDataMoudel>{
            override fun onError(data: EmptyDataMoudel) {
                if(data.code == "201"){
                    // Without vendor coordinates a confirm dialog is shown and no navigation
                    // starts.
                    if(StringUtils.isEmpty(item?.venderCoord)){
                        XPopup.Builder(mContext)
                            .borderRadius(20f)
                            .dismissOnTouchOutside(false)
                            .asConfirm(
                                "温馨提示",
                                "无法获取厂家位置坐标，请联系厂家或业务员",
                                null, "确定",null,null, true)
                            .show()

                    }else{
                        // venderCoord is read as "latitude,longitude", e.g. "34.2,108.9" gives
                        // LatLng(34.2, 108.9); a value without a comma or with non-numeric parts
                        // throws here.
                        var lat = item?.venderCoord!!.split(",")
                        var lat_end = LatLng(lat[0].toDouble(), lat[1].toDouble())
                        val poi = Poi(item?.venderName , lat_end, "") //初始化POI信息
                        //构造导航参数
                        val mAmapNaviParams =
                            AmapNaviParams(null, null, poi, AmapNaviType.DRIVER)
                        mAmapNaviParams.setUseInnerVoice(true)
                        mAmapNaviParams.setMultipleRouteNaviMode(true)  // 设置多路径导航模式
                        mAmapNaviParams.setNeedDestroyDriveManagerInstanceWhenNaviExit(true)
                        AmapNaviPage.getInstance().showRouteActivity(mContext, mAmapNaviParams, null)
                    }
                }
            }
            override fun onSuccess(data: EmptyDataMoudel) {
                ARouter.getInstance().build("/UI/StandardRouteActivity")
                    .withString("venderId",item!!.venderId)
                    .withString("mine",item!!.mine)
                    .withString("venderCoord",item!!.venderCoord)
                    .withString("venderName",item!!.venderName)
                    .navigation()
            }
        })
    }


}
