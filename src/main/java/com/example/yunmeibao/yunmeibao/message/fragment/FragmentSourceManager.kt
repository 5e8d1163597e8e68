/*
 * Shows the signed-in driver's paged waybill list and turns taps on each row into calls,
 * appointments or navigation. initData attaches the adapter and wires the listeners, and loadDatas
 * fills pages through the view model, keyed by the page counter and three filter strings. setDate
 * replaces those filters and restarts from page 1. Booking an appointment chains two view-model
 * calls, and the second reply picks the next screen. getPersonalData caches the profile, which the
 * certification screens opened after a failed booking receive.
 */
package com.example.yunmeibao.yunmeibao.message.fragment

import android.content.Intent
import android.net.Uri
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.NoticeFlagMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.OneKeyModel
import com.example.yunmeibao.yunmeibao.message.adapter.SourceManagerAdapter
import com.example.yunmeibao.yunmeibao.message.moudel.SourceManagerData
import com.example.yunmeibao.yunmeibao.message.moudel.SourceManagerMoudel
import com.example.yunmeibao.yunmeibao.message.viewmoudel.FragmentYidaDriverViewMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.PersonalDataModel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.mtjsoft.www.kotlinmvputils.base.BaseFragment
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import java.io.Serializable
import java.util.HashMap

/**
 * The view model type comes from providerVMClass, and BaseFragment exposes it here as viewModel.
 */
class FragmentSourceManager : BaseFragment<FragmentYidaDriverViewMoudel>() {
    companion object {
        fun newInstance(): FragmentSourceManager {
            return FragmentSourceManager()
        }
    }

    override fun providerVMClass(): Class<FragmentYidaDriverViewMoudel>? =
        FragmentYidaDriverViewMoudel::class.java

    override fun layoutResId(): Int = R.layout.fragment_sourcemanager

    override fun processHandlerMsg(msg: Message) {

    }

    /**
     * Stays null until the getPersonalData request succeeds. It is passed on as a nullable
     * Serializable, so a screen opened before then gets null.
     */
    var personalDataModel:PersonalDataModel?=null

    private val sourceManagerAdapter: SourceManagerAdapter by lazy { SourceManagerAdapter() }

    /**
     * Holds the next page to request. It is reset to 1 for a refresh or new filters and moves up
     * only after a full page arrives.
     */
    var page = 1
    /**
     * These filter strings start empty and change only through setDate. Every request sends them.
     */
    private var startdate = ""
    private var enddate = ""
    private var carnum = ""
    /**
     * Starts the first page request when the view is set up.
     */
    override fun initView() {
        removeAllBaseTopLayout()
        loadDatas()
    }

    /**
     * Looks views up with requireView, so it needs the inflated layout.
     */
    override fun initData() {
        val reyWaitTheLoadRoomInto:RecyclerView=requireView().findViewById(R.id.rey_view)
        reyWaitTheLoadRoomInto.layoutManager= LinearLayoutManager(activity)
        reyWaitTheLoadRoomInto.adapter=sourceManagerAdapter
        initEvent()
        getPersonalData()
    }
    /**
     * Built lazily from mContext on first use, and one instance is reused as the adapter's empty
     * placeholder.
     */
    val emptyView by lazy {
        ListEmptyView(mContext)
    }
    private fun initEvent() {
       val swfView:SwipeRefreshLayout=requireView().findViewById(R.id.swf_view)
        swfView.setOnRefreshListener (object :androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                val swfView:SwipeRefreshLayout=requireView().findViewById(R.id.swf_view)
                // The spinner is hidden at once rather than when the reply comes back.
                swfView.isRefreshing = false
                // Resetting the page makes onSuccess clear the old rows before adding page 1.
                page = 1
                loadDatas()
            }

        })

        sourceManagerAdapter.run {
       emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            // 17 is Gravity.CENTER.
            emptyView.setGravity(17)
            this.setEmptyView(emptyView)
            // Load-more sends the current page value, which onSuccess already moved forward after
            // the last full page.
            loadMoreModule.setOnLoadMoreListener {
                loadDatas()
            }
            setOnItemClickListener { adapter, view, position ->
                    ARouter.getInstance().build("/UI/SourceManagerDetailActivity").withSerializable("sourceData",sourceManagerAdapter.data[position] as Serializable).navigation()
            }

            addChildClickViewIds(R.id.tv_ybd_xq,R.id.btn_ybd_content,R.id.btn_ybd_xcx)
            setOnItemChildClickListener { adapter, view, position ->
                val mithData = getItem(position) as SourceManagerData
                when(view.id) {
                    R.id.tv_ybd_xq->{
                        PopUtils.popDialog(mContext,"温馨提示","确定拨打电话"+mithData.publisherMobile,"取消","确定",true,object : PopUtils.ClickButton{
                            override fun clickSure(sure: String?) {
                                val intent = Intent()
                                intent.action = Intent.ACTION_DIAL
                                intent.data = Uri.parse("tel:" + mithData.publisherMobile)
                                ActivityUtils.startActivity(intent)
                            }

                            override fun clickCancle(cancle: String?) {
                            }

                        })
                    }
                    R.id.btn_ybd_content->{

                        // Only statuses "1", "3", "4" and "5" act. Any other status makes the
                        // button do nothing.
                        when(mithData.status){
                            "1"->{
                                quickAppointment(mithData.hyId,mithData.id,mithData.unloadingDate)
                            }
                            "3","4"->{
                                ARouter.getInstance().build("/UI/ApplyFreightActivity").withSerializable("sourceData",sourceManagerAdapter.data[position] as Serializable).navigation()
                            }
                            "5"->{
                                Utils.goNext("/UI/MoneyinfoAccountActivity")
                            }
                        }
                    }
                    R.id.btn_ybd_xcx -> {
                        // Builds a WeChat API instance on every tap and sends a request to open a
                        // mini program.
                        val api: IWXAPI = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID")
                        val req =
                            WXLaunchMiniProgram.Req()
                        req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
                        req.miniprogramType  = 0// 正式版:0，测试版:1，体验版:2
                        api.sendReq(req)
                    }
                }
            }
        }

    }

    /**
     * Makes two requests in sequence. The second request needs the vendername returned by the
     * first, and its noticeStatus decides the screen. Both screens receive the first reply's data
     * and code, plus unloadingDate and id as ydId.
     */
    private fun quickAppointment(hyId: String, id: String, unloadingDate: String) {
        val hashMap: HashMap<String, String> = HashMap()
        hashMap["userId"]= MMKV.defaultMMKV().getString("user_id", "") + ""
        hashMap["hyId"]= hyId
        hashMap["id"]= id
        viewModel.quickAppointment(hashMap,object : AndCallBackImp<OneKeyModel>{
            override fun onSuccess(data: OneKeyModel) {
                val hashMap: HashMap<String,String> = HashMap()
                hashMap["venderName"]=data.data.vendername
                viewModel.getNoticeFlag(hashMap,object : AndCallBackImp<NoticeFlagMoudel>{
                    override fun onSuccess(dataIn: NoticeFlagMoudel) {
                        // Status "1" goes to the notes screen first with type "2" and also carries
                        // the notice data. Any other value goes straight to the unloading
                        // appointment screen.
                        if(dataIn.data.noticeStatus=="1"){
                            ARouter.getInstance().build("/UI/CommonSafeNotesActivity").withString("type","2").withSerializable("NoticeFlag",dataIn.data as Serializable).withSerializable("OneKeyData",data.data as Serializable).withString("code",data.code).withString("unloadingDate",unloadingDate).withString("ydId",id).navigation()

                        }else{
                            ARouter.getInstance().build("/UI/AppointmentUnloadingActivity").withSerializable("OneKeyData",data.data as Serializable).withString("code",data.code).withString("unloadingDate",unloadingDate).withString("ydId",id).navigation()
                        }
                    }

                    // A failed notice check ends the flow without showing anything.
                    override fun onError(data: NoticeFlagMoudel) {

                    }

                })
            }

            // Three known codes each open a confirm dialog that asks for a specific certification
            // and leads to its screen. Any other code only shows the server message as a toast.
            override fun onError(data: OneKeyModel) {
                when(data.code){
                    "10001"->{
                        PopUtils.popDialog(mContext,"温馨提示","请认证身份证后再快速预约","取消","确定",true,object : PopUtils.ClickButton{
                            override fun clickSure(sure: String?) {
                                // Passes the cached profile, which can still be null.
                                ARouter.getInstance().build("/UI/IdCardSubActivity").withSerializable("personal",personalDataModel as Serializable?).navigation()
                            }

                            override fun clickCancle(cancle: String?) {
                            }

                        })
                    }
                    "10002"->{
                        PopUtils.popDialog(mContext,"温馨提示","请认证驾驶证后再快速预约","取消","确定",true,object : PopUtils.ClickButton{
                            override fun clickSure(sure: String?) {
                                Utils.goNext("/UI/DriverCardActivity")
                            }

                            override fun clickCancle(cancle: String?) {
                            }

                        })
                    }
                    "10003"->{
                        PopUtils.popDialog(mContext,"温馨提示","请认证从业资格证后再快速预约","取消","确定",true,object : PopUtils.ClickButton{
                            override fun clickSure(sure: String?) {
                                ARouter.getInstance().build("/UI/EmploymentCardActivity").withSerializable("personal",personalDataModel as Serializable?).navigation()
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
     * The result is only stored. A failure leaves the earlier value, or null, in place.
     */
    private fun getPersonalData() {
        val hashMap: HashMap<String,String> = HashMap()
        hashMap["userId"]=MMKV.defaultMMKV().getString("user_id", "") + ""
        viewModel.getPersonalData(hashMap,object : AndCallBackImp<PersonalDataModel>{
            override fun onSuccess(data: PersonalDataModel) {
                personalDataModel = data
            }

            override fun onError(data: PersonalDataModel) {

            }

        })
    }

    /**
     * Builds the request from the stored user id, the three filters, the current page and a fixed
     * page size of 10. The status is always sent empty.
     */
    private fun loadDatas() {
        val hashMap: HashMap<String,String> = HashMap()
        hashMap["userId"]=MMKV.defaultMMKV().getString("user_id", "") + ""
        hashMap["startDate"]=startdate + ""
        hashMap["endDate"]=enddate + ""
        hashMap["paltenum"]=carnum + ""
        hashMap["pageNo"]=page.toString()
        hashMap["pageSize"]="10"
        hashMap["status"]=""

        viewModel.driverwWaybillList(hashMap,object : AndCallBackImp<SourceManagerMoudel>{
            override fun onSuccess(data: SourceManagerMoudel) {
                // On page 1 the old rows are cleared first, so a refresh or new filter replaces
                // the list instead of adding to it.
                if (page == 1) {
                    sourceManagerAdapter.data.clear()
                    sourceManagerAdapter.notifyDataSetChanged()
                }
                sourceManagerAdapter.addData(data.data)
                // Marks the load as finished before checking whether more pages exist.
                sourceManagerAdapter.loadMoreModule.loadMoreComplete()
                // a short page means there is nothing more to load
                if (data.data.size < 10) {
                    true
                } else {
                    false
                }.apply {
                    if (this) sourceManagerAdapter.loadMoreModule.loadMoreEnd()
                    else if (!this) {
                        // Example: a reply of 10 rows on page 2 sets page to 3 for the next
                        // load-more, while a reply of 4 rows calls loadMoreEnd and keeps page at
                        // 2.
                        page++
                    }
                }
            }

            override fun onError(data: SourceManagerMoudel) {
                // The page is left unchanged on failure, so a retry asks for the same page again.
                sourceManagerAdapter.loadMoreModule.loadMoreFail()

            }

        })
    }

/**
 * Lets the host apply new filters. It resets to page 1, reloads, and fetches the profile again.
 */
fun setDate(startdate: String, enddate: String, carnum: String) {
    this.startdate = startdate
    this.enddate = enddate
    this.carnum = carnum
    page = 1
    loadDatas()
    getPersonalData()
}

}
