/*
 * Shows a paged list of unloading records requested with status "4" for the user id stored in
 * MMKV, and reloads it from page one on every resume and pull-to-refresh. Row child clicks either
 * start a camera-gated QR scan or open a prompt whose confirm button goes to the recharge screen.
 * The scan result is parsed into createPoundMap and posted through createPound. Shared state: page
 * advances only after a full page arrives, and item holds the last clicked row, which
 * onInputFinish later reads when the PayFragment password entry finishes.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Message
import android.util.Log
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.activity.UnloadingManagerActivity
import com.example.yunmeibao.yunmeibao.home.adapter.UnloadingManagerAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.MoneyInfoMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.UnLoadingMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.Unloading
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentAllMoudeView
import com.example.yunmeibao.yunmeibao.mine.fragment.PayFragment
import com.example.yunmeibao.yunmeibao.mine.fragment.PayPwdView
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.mtjsoft.www.kotlinmvputils.base.BaseFragment
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.fragment_all.*

class FragmentFailed :
    BaseFragment<FragmentAllMoudeView>(),
        UnloadingManagerAdapter.CreatePoundInterface
        , PayPwdView.InputCallBack {

    companion object {
        fun newInstance() = FragmentFailed()
    }

    // Created on first access in initData and kept for the fragment's life, so paging state lives
    // in its loadMoreModule.
    private  val unloadingAdapter: UnloadingManagerAdapter by lazy {
        UnloadingManagerAdapter()
    }

    // Collects createPound fields across two steps: onCreate puts venderId and appointmentnum,
    // then subString adds the scanned fields. Entries are never removed, so each round overwrites
    // the same keys.
    private val createPoundMap: MutableMap<String, String> by lazy {
        mutableMapOf<String, String>()
    }

    val emptyView: ListEmptyView by lazy {
        ListEmptyView(mContext)
    }

    // Next page number to request; 1 also means the list is replaced instead of appended.
    var page = 1
    // Set only by a row child click; onInputFinish reading it before any click throws
    // UninitializedPropertyAccessException.
    lateinit var item: Unloading
    var charge = "2"

    override fun initView() {
        removeAllBaseTopLayout()
        // Touching fragment here creates the lazy PayFragment and makes this fragment receive its
        // onInputFinish.
        fragment.setPaySuccessCallBack(this)
    }

    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(activity)
        rey_view.adapter = unloadingAdapter
        with(unloadingAdapter){
            with(emptyView){
                setImg(R.mipmap.img_empty_content)
                setText("暂无数据")
                setGravity(Gravity.CENTER)
            }
            setEmptyView(emptyView)
            // Only these two child views report clicks to the listener below.
            addChildClickViewIds(R.id.btn_create_pound_drvice)
            addChildClickViewIds(R.id.rel_reason)
            setOnItemChildClickListener{ _, view, position ->
                item = data[position]
                when (view.id) {
                    R.id.btn_create_pound_drvice -> {
                        // "createPoundAgain" becomes saveUrl and later the path of the createPound
                        // request.
                        onCreate(item, "createPoundAgain")
                    }
                    R.id.rel_reason ->{
                        PopUtils.showPopRechargeMoney(mContext, object : PopUtils.ClickButton {
                            override fun clickSure(sure: String) {
                                ARouter.getInstance().build("/UI/RechargeActivity").navigation()
                            }

                            override fun clickCancle(cancle: String) {
                            }
                        },"请联系云眼管理员", "无法创建磅单请尝试重新连接设备或联系云眼管理员处理")
                    }
                }

            }
            // Lets the adapter call onCreate through CreatePoundInterface.
            setCreatePoundInterface(this@FragmentFailed)
        }

        loadDatas()
        initEvent()
    }

    private fun initEvent() {
        // Load-more requests the current page, which the last full page advanced.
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

    private fun loadDatas() {
        // Captured so the callback works on the page this request asked for. Example: requesting 3
        // with 10 rows back sets page to 4; with 7 rows, load-more ends and page stays 3.
        val requestPage = page
        viewModel.getUnLoadingList(HashMap<String,String>().apply {
            put("userId",MMKV.defaultMMKV().getString("user_id", "") + "")
            put("status","4")
            put("pageNum", "" + page)
            put("pageSize", "10")
        }, object : AndCallBackImp<UnLoadingMoudel> {
            override fun onSuccess(data: UnLoadingMoudel) {
                try {
                    // Page one replaces the list, so a refresh does not append duplicates.
                    if (requestPage == 1) {
                        unloadingAdapter.data.clear()
                        unloadingAdapter.notifyDataSetChanged()
                    }
                    unloadingAdapter.addData(data.data)
                    unloadingAdapter.loadMoreModule.loadMoreComplete()
                    val isLoadEnd = data.data.size < 10
                    if (isLoadEnd) {
                        unloadingAdapter.loadMoreModule.loadMoreEnd(false)
                    } else {
                        page = requestPage + 1
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(data: UnLoadingMoudel) {
                // Failure leaves the loaded rows and lets the user retry load-more.
                unloadingAdapter.loadMoreModule.loadMoreFail()
            }
        })
    }

    private var saveUrl: String? = null

    // Remembers url and the row keys, then asks for CAMERA; only if granted does a QR-only scan
    // start with request code 1002. The permission answer arrives later through a callback, so the
    // setUrl call below runs whatever the user chooses.
    override fun onCreate(data: Unloading, url: String) {
        saveUrl = url
        createPoundMap.put("venderId", data.venderId)
        createPoundMap.put("appointmentnum", data.appointmentnum)
        PermissionX.init(this)
            .permissions(Manifest.permission.CAMERA)
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    ScanUtil.startScan(
                        activity,
                        1002,
                        HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create()
                    )
                }
            }


        (activity as UnloadingManagerActivity).setUrl(url,data.venderId, data.appointmentnum)

    }

    override fun providerVMClass(): Class<FragmentAllMoudeView> {
        return FragmentAllMoudeView::class.java
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request 1002 with RESULT_OK are handled; a cancelled scan sends
        // nothing.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            try {
                val obj: HmsScan? = data!!.getParcelableExtra(ScanUtil.RESULT)
                if (obj != null) {
                    Log.e("nihao", obj.originalValue)
                }
                // A null result throws here; the catch below absorbs it and no request is sent.
                var originalValue = obj!!.originalValue
                // The first two characters are dropped before splitting; a value shorter than two
                // throws and is caught.
                val s = originalValue.substring(2)
                subString(s)
                // Sends every field gathered in createPoundMap, with saveUrl as the request path
                // suffix; either outcome is shown as a short toast of the server msg.
                viewModel.createPound(createPoundMap,"http://pound.example/"+saveUrl, object : AndCallBackImp<EmptyDataMoudel> {
                    override fun onSuccess(data: EmptyDataMoudel) {
                        Utils.ToastNewShort(data.msg)
                    }

                    override fun onError(data: EmptyDataMoudel) {
                        Utils.ToastNewShort(data.msg)
                    }
                })

            } catch (e: Exception) {
                // Covers a null intent, a null result and too few fields alike: nothing is sent,
                // only the stack trace is printed.
                e.printStackTrace()
            }
        }

    }

    override fun processHandlerMsg(msg: Message) {

    }

    override fun layoutResId(): Int {
        return R.layout.fragment_all
    }

    override fun onResume() {
        super.onResume()
        // Restarting at page 1 on each resume reloads the list whenever the fragment returns to
        // the foreground.
        page = 1
        loadDatas()
        queryMoney()
    }

    // Holds the server's enabled value; stays "0" until queryMoney succeeds, and an error leaves
    // the previous value.
    var moneyEnable = "0"

    private fun queryMoney() {
        viewModel.queryMoney(HashMap<String, String>().apply {
            put("userId",MMKV.defaultMMKV().getString("user_id", "") + "")
        }, object : AndCallBackImp<MoneyInfoMoudel> {
            override fun onSuccess(data: MoneyInfoMoudel) {
                moneyEnable = data.data.enabled
            }

            override fun onError(data: MoneyInfoMoudel) {
            }
        })
    }


    // Scanned pound ticket: fields separated by ';' in fixed order
    private fun subString(data: String) {
        // Needs at least 15 fields in fixed order. Example: "a;b;…;o" gives poundTime=a through
        // venderName=o; extra fields are ignored. With fewer, the first missing index throws after
        // the earlier keys were already put.
        val list = data.split(";")
        if (list.isNotEmpty()){
            createPoundMap.put("poundTime", list[0])
            createPoundMap.put("serialNumber", list[1])
            createPoundMap.put("enterTime", list[2])
            createPoundMap.put("outTime", list[3])
            createPoundMap.put("platenum", list[4])
            createPoundMap.put("appointmentProduct", list[5])
            createPoundMap.put("mine", list[6])
            createPoundMap.put("grossWeight", list[7])
            createPoundMap.put("tare", list[8])
            createPoundMap.put("netWeight", list[9])
            createPoundMap.put("buckleGangue", list[10])
            createPoundMap.put("buckleMiscellaneous", list[11])
            createPoundMap.put("buckleWater", list[12])
            createPoundMap.put("companyName", list[13])
            createPoundMap.put("venderName", list[14])
        }
    }

    // Sent as "content" in the error report; empty until something assigns it.
    var reasoncontent = ""
    internal val fragment: PayFragment by lazy {
        PayFragment()
    }

    // Called with the entered password and reports the row in item together with reasoncontent.
    // The PayFragment is dismissed only on success, so after an error it stays open for another
    // try.
    override fun onInputFinish(result: String) {
        viewModel.errorReporting(HashMap<String, String>().apply {
            put("id",item.id)
            put("content",reasoncontent)
            put("password",result + "")
        }, object : AndCallBackImp<EmptyDataMoudel> {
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
