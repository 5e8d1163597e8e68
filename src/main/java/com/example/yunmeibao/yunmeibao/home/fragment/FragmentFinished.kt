/*
 * Shows a paged list of unloading records and drives two flows started from its rows. Row button10
 * starts the charging flow: it loads the user's cars and shows them in a bottom dialog. Picking a
 * car opens a PayFragment, and the password that comes back through onInputFinish is sent to the
 * charging request. The adapter's onCreate callback starts the scan flow: it stores the vendor and
 * appointment fields, then opens a camera QR scan. onActivityResult splits the scanned ticket into
 * createPoundMap and posts it. item, newCar, charge and createPoundMap carry state between these
 * steps, so each flow must run in order.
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
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.activity.UnloadingManagerActivity
import com.example.yunmeibao.yunmeibao.home.adapter.CarNumAdapter
import com.example.yunmeibao.yunmeibao.home.adapter.UnloadingManagerAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCar
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCarMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.CreatePoundMoudel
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
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.mtjsoft.www.kotlinmvputils.base.BaseFragment
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.fragment_all.*

class FragmentFinished : BaseFragment<FragmentAllMoudeView>(), UnloadingManagerAdapter.CreatePoundInterface,
    PayPwdView.InputCallBack {
    // Path from the last onCreate callback, appended to the pound endpoint when the scan result is
    // posted.
    private var saveUrl: String? = null
    // Row whose button10 was tapped; it must be set before showCarList or onInputFinish read it.
    lateinit var item: Unloading
    // Car picked in the dialog; it is only assigned on a dialog click, so onInputFinish must not
    // run before one.
    lateinit var newCar: AppointmentCar
    private var carNumDialog: CustomDialog? = null
    private val unloadingAdapter: UnloadingManagerAdapter by lazy {
        UnloadingManagerAdapter()
    }
    // Built up across two steps: onCreate puts venderId and appointmentnum, then subString adds
    // the ticket fields. Keys persist between scans and are overwritten, not cleared.
    private val createPoundMap: MutableMap<String, String> by lazy {
        mutableMapOf()
    }

    override fun initView() {
        removeAllBaseTopLayout()
        // Registers this fragment as the password callback, so the PayFragment shown later
        // delivers its input to onInputFinish.
        fragment.setPaySuccessCallBack(this)
    }
    val emptyView: ListEmptyView by lazy {
        ListEmptyView(mContext)
    }
    override fun initData() {
        rey_view.setLayoutManager(LinearLayoutManager(activity))
        rey_view.adapter = unloadingAdapter
        unloadingAdapter.apply {
            emptyView.img = R.mipmap.img_empty_content
            emptyView.text = "暂无数据"
            emptyView.gravity = Gravity.CENTER
            setEmptyView(emptyView)
            addChildClickViewIds(R.id.upload_point)
            addChildClickViewIds(R.id.order_info)
            addChildClickViewIds(R.id.button10)
            // Only button10 has a branch here; taps on upload_point and order_info are registered
            // but handled by nothing in this listener.
            setOnItemChildClickListener { adapter, view, position ->
                val unloading = adapter.data[position] as Unloading
                when (view.id) {
                    R.id.button10 -> {
                        item = unloading
                        getCarnumList()
                    }
                }
            }
        }
        unloadingAdapter.setCreatePoundInterface(this)

        loadDatas()
        initEvent()
    }

    private fun initEvent() {
        // Load-more reuses page as advanced by the previous successful load.
        unloadingAdapter.loadMoreModule.setOnLoadMoreListener {
            loadDatas()
        }
        swf_view.setOnRefreshListener {
            // The spinner is hidden at once, not when the reload finishes.
            swf_view.isRefreshing = false
            page = 1
            loadDatas()
        }
        unloadingAdapter.setOnItemClickListener { _, _, _ ->
        }
    }

    // Next page to request; a refresh, onResume and a successful charge all reset it to 1.
    var page = 1
    private fun loadDatas() {
        val map = mutableMapOf<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["status"] = "5"
        // Captured so the callback decides clearing and advancing by the page it actually
        // requested, even if page changes while the call is in flight.
        val requestPage = page
        map["pageNum"] = "" + requestPage
        map["pageSize"] = "10"
        viewModel.getUnLoadingList(map, object : AndCallBackImp<UnLoadingMoudel> {
            override fun onSuccess(data: UnLoadingMoudel) {
                try {
                    // A first-page response replaces the list; later pages append.
                    if (requestPage == 1) {
                        unloadingAdapter.data.clear()
                        unloadingAdapter.notifyDataSetChanged()
                    }
                    unloadingAdapter.addData(data.data)
                    unloadingAdapter.loadMoreModule.loadMoreComplete()
                    // A page shorter than pageSize is taken as the last. With 10 rows page moves
                    // from 1 to 2; with 7 rows load-more ends and page stays 1.
                    val isLoadOver = data.data.size < 10
                    if (isLoadOver) {
                        unloadingAdapter.loadMoreModule.loadMoreEnd(false)
                    } else if (!isLoadOver) {
                        page = requestPage + 1
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(data: UnLoadingMoudel) {
                // Marks load-more as failed so the adapter can offer a retry; page is unchanged.
                unloadingAdapter.loadMoreModule.loadMoreFail()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Every return to this fragment reloads from the first page and re-reads the balance flag.
        page = 1
        loadDatas()
        queryMoney()
    }

    override fun layoutResId(): Int = R.layout.fragment_all

    override fun processHandlerMsg(msg: Message) {
    }

    companion object {
        fun newInstance(): FragmentFinished {
            return FragmentFinished()
        }
    }

    override fun providerVMClass(): Class<FragmentAllMoudeView> = FragmentAllMoudeView::class.java

    // Adapter callback for a row. It records the request path and the two identifying fields
    // before scanning so they travel with the scanned ticket. If camera permission is denied, no
    // scan starts, but the host activity still receives the values. The host must be an
    // UnloadingManagerActivity, or the cast throws.
    override fun onCreate(data: Unloading, url: String) {
        saveUrl = url
        createPoundMap["venderId"] = data.venderId
        createPoundMap["appointmentnum"] = data.appointmentnum
        val requestCallback = RequestCallback { allGranted, grantedList, deniedList ->
            if (allGranted) {
                // Request code 1002 is the one onActivityResult checks, restricted to QR codes.
                ScanUtil.startScan(
                    activity, 1002,
                    HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create()
                )
            }
        }
        PermissionX.init(this).permissions(Manifest.permission.CAMERA).request(requestCallback)
        (activity as UnloadingManagerActivity).setUrl(url, data.venderId, data.appointmentnum)

    }

    // Holds data.enabled from the last successful queryMoney; it stays "0" until one arrives.
    var moneyEnable = "0"
    private fun queryMoney() {
        val map = mutableMapOf<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        viewModel.queryMoney(map, object : AndCallBackImp<MoneyInfoMoudel> {
            override fun onSuccess(data: MoneyInfoMoudel) {
                moneyEnable = data.data.enabled
            }

            override fun onError(data: MoneyInfoMoudel) {

            }
        })
    }

    private val carNumAdapter: CarNumAdapter by lazy {
        CarNumAdapter()
    }
    // Amount for the pending charge, copied from the selected row's rough when a car is chosen.
    var charge = "0"
    val fragment: PayFragment by lazy {
        PayFragment()
    }

    fun getCarNumDialog(): CustomDialog? {
        return carNumDialog
    }

    fun setCarNumDialog(carNumDialog: CustomDialog?) {
        this.carNumDialog = carNumDialog
    }

    // Any error from the car list request is treated as having no cars and offers a jump to the
    // add-car screen route.
    fun getCarnumList() {
        val map = mutableMapOf<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        viewModel.loadCarList(map, object : AndCallBackImp<AppointmentCarMoudel> {
            override fun onSuccess(data: AppointmentCarMoudel) {
                showCarList(data.data)
            }

            override fun onError(data: AppointmentCarMoudel) {
                PopUtils.popDialog(
                    mContext, "温馨提示", "您名下还没有车辆，请先添加车辆", "取消",
                    "确定", true,
                    object : PopUtils.ClickButton {
                        override fun clickSure(sure: String) {
                            ARouter.getInstance().build("/UI/AddCarActivity").navigation()
                        }

                        override fun clickCancle(cancle: String) {

                        }
                    }
                )
            }

        })


    }

    // Builds a new bottom dialog on each call. views[0] is the RecyclerView because
    // car_num_recycle is the only id passed. Choosing a car closes the dialog, stores the car and
    // the row's rough, then opens the payment fragment.
    private fun showCarList(data: MutableList<AppointmentCar>?) {
        carNumDialog = CustomDialog(
            mContext, R.layout.dialog_car_list,
            intArrayOf(R.id.car_num_recycle), 0, false, true, Gravity.BOTTOM
        )
        carNumDialog!!.show()
        val views = carNumDialog!!.views
        val car_num_recycle = views[0] as RecyclerView
        car_num_recycle.setLayoutManager(LinearLayoutManager(mContext))
        car_num_recycle.adapter = carNumAdapter
        carNumAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data[position] as AppointmentCar
            carNumDialog?.dismiss()
            newCar = data
            setCarNumDialog(null)
            charge = item.rough
            fragment.show(parentFragmentManager, "fragment")
        }
        // Data may be null; it replaces whatever the shared adapter showed last time.
        carNumAdapter.setNewData(data)
    }

    // Password input from PayFragment. It combines the tapped row's id, the chosen car's driver
    // fields and charge into one charging request.
    override fun onInputFinish(result: String) {
        val map = mutableMapOf<String, String>()
        map["id"] = item.id
        map["vehicleNum"] = newCar.divernumber
        map["driverName"] = newCar.divername
        map["driverPhone"] = newCar.mobile
        map["money"] = charge
        map["password"] = result + ""
        viewModel.charging(map, object : AndCallBackImp<EmptyDataMoudel> {
            override fun onSuccess(data: EmptyDataMoudel) {
                // On success the pay fragment closes and the list reloads from page 1 to reflect
                // the change.
                fragment.dismiss()
                Utils.ToastNewLong(data.msg)
                page = 1
                loadDatas()
            }

            override fun onError(data: EmptyDataMoudel) {
                // Code "301" gets a dialog whose buttons take no action; any other error is only
                // toasted.
                if (data.code == "301") {
                    PopUtils.popDialogTouchOut(
                        mContext, "温馨提示", data.msg, "取消",
                        "上报", true,
                        object : PopUtils.ClickButton {
                            override fun clickSure(sure: String) {
                            }

                            override fun clickCancle(cancle: String) {

                            }
                        }
                    )

                } else
                    Utils.ToastNewLong(data.msg)
            }

        })
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only the QR scan started in onCreate and only when it completed with RESULT_OK.
        if(requestCode == 1002&&resultCode==Activity.RESULT_OK){

                try {
                    // A null intent or a missing SCAN_RESULT throws at the !! below. The catch at
                    // the end absorbs that, and no request is sent.
                    val hmsScan: HmsScan? = data!!.getParcelableExtra("SCAN_RESULT")
                    if(hmsScan != null) {
                        Log.e("nihao", hmsScan.originalValue)
                    }


                    var newS: String = hmsScan!!.originalValue
                    // the scanned text carries a two-character prefix before the ticket fields
                    val s = newS.substring(2)
                    subString(s)
                    // Posts the accumulated map to the endpoint for saveUrl; success needs no UI
                    // change, while failure shows the server's msg.
                    viewModel.createPound(createPoundMap,"http://pound.example/$saveUrl",object : AndCallBackImp<CreatePoundMoudel>{
                        override fun onSuccess(data: CreatePoundMoudel) {
                        }

                        override fun onError(data: CreatePoundMoudel) {
                            Utils.ToastNew(data.msg)
                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                }

        }
    }

    // Fills the pound request from the ';'-separated fields of the scanned ticket
    private fun subString(s: String) {
        // Field order is fixed: fifteen fields mapped to indexes 0 to 14, and extra fields are
        // ignored. With fewer fields, the index access throws after some keys are written.
        // onActivityResult's catch then skips the post.
        val split = s.split(";")
        if(split.isNotEmpty()){
            createPoundMap["poundTime"] = split[0]
            createPoundMap["serialNumber"] = split[1]
            createPoundMap["enterTime"] = split[2]
            createPoundMap["outTime"] = split[3]
            createPoundMap["platenum"] = split[4]
            createPoundMap["appointmentProduct"] = split[5]
            createPoundMap["mine"] = split[6]
            createPoundMap["grossWeight"] = split[7]
            createPoundMap["tare"] = split[8]
            createPoundMap["netWeight"] = split[9]
            createPoundMap["buckleGangue"] = split[10]
            createPoundMap["buckleMiscellaneous"] = split[11]
            createPoundMap["buckleWater"] = split[12]
            createPoundMap["companyName"] = split[13]
            createPoundMap["venderName"] = split[14]

        }
    }




}
