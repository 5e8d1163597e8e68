package com.example.yunmeibao.yunmeibao.home.fragment

import android.os.Message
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
import com.example.yunmeibao.yunmeibao.home.adapter.CarNumAdapter
import com.example.yunmeibao.yunmeibao.home.adapter.UnloadingManagerAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCar
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCarMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MoneyInfoMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.UnLoadingMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.Unloading
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentAllMoudeView
import com.example.yunmeibao.yunmeibao.mine.fragment.PayFragment
import com.example.yunmeibao.yunmeibao.mine.fragment.PayPwdView
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.lxj.xpopup.XPopup
import com.mtjsoft.www.kotlinmvputils.base.BaseFragment
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import java.util.HashMap

/**
 * 全部（卸车管理的全部预约）
 *
 * Every unloading appointment of the driver, whatever its status. Row buttons are handled by
 * FragmentAllInitDataHandler (and through it FragmentAllItemChildClickListener); the paid ones
 * (换车, and 异常审核 for 燃煤汽运智能调运系统) end in the pay sheet, whose password comes back to
 * onInputFinish.
 */
class FragmentAll : BaseFragment<FragmentAllMoudeView>(), PayPwdView.InputCallBack {

    /** The row the user acted on last; set by the child click listener before anything else. */
    lateinit var item: Unloading
    /** The replacement car chosen in the car list (换车). */
    lateinit var newCar: AppointmentCar
    /**
     * Replaced on every showCarList; null until the first 换车.
     */
    var carNumDialog: CustomDialog? = null
    /** What the pay sheet is paying for: "0" 换车 (charging), "1" 异常审核 (errorReporting). */
    var type = "0"
    /** Reason typed for 异常审核, sent with the password. */
    var reasoncontent = ""
    /** Fee shown in and paid through the pay sheet. */
    var charge = "0"
    /** Usable balance, refreshed on every resume; "0" until the first answer. */
    var moneyEnable = "0"
    /**
     * One pay sheet serves both payments; type decides which request onInputFinish sends.
     */
    internal val fragment: PayFragment by lazy { PayFragment() }

    private val unloadingAdapter: UnloadingManagerAdapter by lazy { UnloadingManagerAdapter() }
    private val carNumAdapter: CarNumAdapter by lazy(CarNumAdapterProvider)
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }
    /**
     * Next page to request; it advances only after a full page of 10.
     */
    var page = 1

    companion object {
        fun newInstance(): FragmentAll {
            return FragmentAll()
        }
    }

    override fun layoutResId(): Int = R.layout.fragment_all

    override fun providerVMClass(): Class<FragmentAllMoudeView>? = FragmentAllMoudeView::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        fragment.setPaySuccessCallBack(this)
    }

    override fun initData() {
        val reyView = requireView().findViewById<RecyclerView>(R.id.rey_view)
        reyView.layoutManager = LinearLayoutManager(activity)
        reyView.adapter = unloadingAdapter
        emptyView.setImg(R.mipmap.img_empty_content)
        emptyView.setText("暂无数据")
        emptyView.setGravity(Gravity.CENTER)
        unloadingAdapter.setEmptyView(emptyView)
        // FragmentAllInitDataHandler takes the audit/code/report/check/exemption buttons and hands
        // the others (导航, 换车, 单据异常审核, 环保, 入厂码 ticket, 装车信息) to FragmentAllItemChildClickListener.
        unloadingAdapter.addChildClickViewIds(R.id.audit, R.id.code, R.id.button15, R.id.button9, R.id.button6)
        unloadingAdapter.addChildClickViewIds(R.id.btn, R.id.button10, R.id.button11, R.id.button12, R.id.button13, R.id.button14)
        unloadingAdapter.setOnItemChildClickListener(FragmentAllInitDataHandler(this))
        // Loads the page held in page, which onSuccess advances after each full page.
        unloadingAdapter.loadMoreModule.setOnLoadMoreListener {
            loadDatas()
        }
        val swfView = requireView().findViewById<SwipeRefreshLayout>(R.id.swf_view)
        swfView.setOnRefreshListener {
            // The spinner stops at once while page 1 reloads in the background.
            swfView.isRefreshing = false
            page = 1
            loadDatas()
        }
    }

    override fun onResume() {
        super.onResume()
        // Every return to the tab reloads from page 1 and refreshes the balance, so changes made
        // on screens opened from a row show up.
        page = 1
        loadDatas()
        queryMoney()
    }

    /**
     * No status is sent, so the server returns appointments of every status, ten per page.
     */
    private fun loadDatas() {
        val map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["pageNum"] = page.toString()
        map["pageSize"] = "10"
        viewModel.getUnLoadingList(map, object : AndCallBackImp<UnLoadingMoudel> {
            override fun onSuccess(data: UnLoadingMoudel) {
                try {
                    // Page 1 replaces the list; later pages append.
                    if (page == 1) {
                        unloadingAdapter.data.clear()
                        unloadingAdapter.notifyDataSetChanged()
                    }
                    unloadingAdapter.addData(data.data)
                    unloadingAdapter.loadMoreModule.loadMoreComplete()
                    // A short page ends paging. For example, 7 rows on page 2 stop load-more,
                    // while 10 rows move page to 3. A total that is an exact multiple of 10 needs
                    // one more, empty request to end.
                    if (data.data.size < 10) {
                        unloadingAdapter.loadMoreModule.loadMoreEnd(false)
                    } else {
                        page++
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(data: UnLoadingMoudel) {
                // page was not advanced, so the next load-more asks for the same page again.
                unloadingAdapter.loadMoreModule.loadMoreComplete()
            }
        })
    }

    private fun queryMoney() {
        val map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        viewModel.queryMoney(map, object : AndCallBackImp<MoneyInfoMoudel> {
            override fun onSuccess(data: MoneyInfoMoudel) {
                // Left unchanged when the query fails.
                moneyEnable = data.data.enabled
            }

            override fun onError(data: MoneyInfoMoudel) {
            }
        })
    }

    /**
     * 换车: lists the driver's cars; FragmentAllShowCarListClickListener checks the pick and asks
     * for the vender's fee.
     */
    fun getCarnumList() {
        val map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        viewModel.loadCarList(map, object : AndCallBackImp<AppointmentCarMoudel> {
            override fun onSuccess(data: AppointmentCarMoudel) {
                showCarList(data.data)
            }

            override fun onError(data: AppointmentCarMoudel) {
                // Any error, not only an empty car list, leads to the add-car prompt.
                PopUtils.popDialog(mContext, "温馨提示", "您名下还没有车辆，请先添加车辆", "取消", "确定", true,
                    AddCarClickButton())
            }
        })
    }

    private fun showCarList(data: MutableList<AppointmentCar>) {
        carNumDialog = CustomDialog(mContext, R.layout.dialog_car_list,
            intArrayOf(R.id.car_num_recycle), 0, false, true, Gravity.BOTTOM)
        carNumDialog!!.show()
        val recyclerView = carNumDialog!!.views[0] as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = carNumAdapter
        // Set on each opening, replacing the listener bound to the previous dialog.
        carNumAdapter.setOnItemClickListener(FragmentAllShowCarListClickListener(this))
        carNumAdapter.setNewData(data)
    }

    /**
     * 导航: a standard route of the vender opens the route screen; without one (code "201") AMap
     * navigates straight to the vender's coordinates.
     */
    fun checkHasRoutItem(item: Unloading) {
        val map = HashMap<String, String>()
        map["venderId"] = item.venderId
        map["mine"] = item.mine
        viewModel.checkHasRoutItem(map, object : AndCallBackImp<EmptyDataMoudel> {
            override fun onSuccess(data: EmptyDataMoudel) {
                ARouter.getInstance().build("/UI/StandardRouteActivity")
                    .withString("venderId", item.venderId)
                    .withString("mine", item.mine)
                    .withString("venderCoord", item.venderCoord)
                    .withString("venderName", item.venderName)
                    .navigation()
            }

            override fun onError(data: EmptyDataMoudel) {
                // Only 201 (no standard route) falls back to direct navigation; other errors end
                // silently.
                if (data.code != "201") {
                    return
                }
                if (StringUtils.isEmpty(item.venderCoord)) {
                    XPopup.Builder(mContext)
                        .borderRadius(20f)
                        .dismissOnTouchOutside(false)
                        .asConfirm("温馨提示", "无法获取厂家位置坐标，请联系厂家或业务员",
                            null, "确定", null, null, true)
                        .show()
                } else {
                    // venderCoord is "lat,lng".
                    val latLng = item.venderCoord.split(",")
                    // For "34.5,113.6" the latitude is 34.5 and the longitude 113.6. A value
                    // without a comma, or one that is not a number, throws here.
                    val poi = Poi(item.venderName, LatLng(latLng[0].toDouble(), latLng[1].toDouble()), "")
                    // Only the destination is given; start and waypoints are null.
                    val params = AmapNaviParams(null, null, poi, AmapNaviType.DRIVER)
                    params.setUseInnerVoice(true)
                    params.setMultipleRouteNaviMode(true)
                    params.setNeedDestroyDriveManagerInstanceWhenNaviExit(true)
                    AmapNaviPage.getInstance().showRouteActivity(mContext, params, null)
                }
            }
        })
    }

    /**
     * Password from the pay sheet. type "0" pays the vehicle change to newCar, type "1" pays the
     * abnormal audit with reasoncontent. The sheet closes only on success so a wrong password can
     * be typed again.
     */
    override fun onInputFinish(result: String?) {
        val map = HashMap<String, String>()
        // item is lateinit. If the pay sheet is opened before a row is clicked, reading it throws
        // UninitializedPropertyAccessException.
        map["id"] = item.id
        // A null password is sent as the text "null".
        map["password"] = result + ""
        // Any type other than "1" is paid as the vehicle change.
        if (type == "1") {
            map["content"] = reasoncontent
            viewModel.errorReporting(map, object : AndCallBackImp<EmptyDataMoudel> {
                override fun onSuccess(data: EmptyDataMoudel) {
                    fragment.dismiss()
                    Utils.ToastNewShort(data.msg)
                    // After paying, the list restarts at page 1 so the row shows its new status.
                    page = 1
                    loadDatas()
                }

                override fun onError(data: EmptyDataMoudel) {
                    // The sheet stays open so the password can be typed again.
                    Utils.ToastNewShort(data.msg)
                }
            })
        } else {
            // newCar is lateinit and must be picked in the car list before a type "0" payment.
            map["vehicleNum"] = newCar.divernumber
            map["driverName"] = newCar.divername
            map["driverPhone"] = newCar.mobile
            // The fee shown in the sheet is sent as the paid amount.
            map["money"] = charge
            viewModel.charging(map, object : AndCallBackImp<EmptyDataMoudel> {
                override fun onSuccess(data: EmptyDataMoudel) {
                    fragment.dismiss()
                    Utils.ToastNewLong(data.msg)
                    page = 1
                    loadDatas()
                }

                override fun onError(data: EmptyDataMoudel) {
                    Utils.ToastNewLong(data.msg)
                }
            })
        }
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
