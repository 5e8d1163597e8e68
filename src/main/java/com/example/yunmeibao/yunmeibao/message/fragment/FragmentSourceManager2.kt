/*
 * Shows a paged list fetched by driverwWaybillList in a RecyclerView, with pull-to-refresh,
 * load-more and per-row buttons. loadDatas builds each request from the stored user id, the
 * filters set through setDate and the page counter. Its callback either replaces or appends the
 * adapter data, then either advances page or ends load-more. Row buttons open the dialer, start
 * the quickAppointment chain, open other screens through ARouter or launch a WeChat mini program.
 * The error dialogs in quickAppointment pass personalDataModel, which getPersonalData fills
 * asynchronously.
 */
package com.example.yunmeibao.yunmeibao.message.fragment

import android.content.Intent
import android.net.Uri
import android.os.Message
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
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
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV

class FragmentSourceManager2 : BaseFragment<FragmentYidaDriverViewMoudel>()  {
    /**
     * Stays null until getPersonalData succeeds, so a dialog confirmed before that response passes
     * null to the ID card and employment card screens.
     */
    var personalDataModel: PersonalDataModel? = null;
    private val sourceManagerAdapter : SourceManagerAdapter by lazy{
        SourceManagerAdapter()
    }
    /**
     * Next page number to request. Refresh and setDate reset it to 1, and loadDatas increments it
     * only after a full page of 10 rows.
     */
    var  page: Int = 1
    /**
     * These filters are sent as startDate, endDate and paltenum. They stay empty strings until
     * setDate is called.
     */
    private var startdate: String = ""
    private var enddate: String = ""
    private var carnum: String = ""
    /**
     * Its image, text and gravity are set in initEvent, and the adapter shows it whenever its data
     * list is empty.
     */
    val emptyView: ListEmptyView by lazy {
        ListEmptyView(mContext)
    }
    companion object{
        fun newInstance():FragmentSourceManager2{
            val fragment = FragmentSourceManager2()
            return fragment
        }
    }
    override fun initView() {
        // The list is requested here, before initData attaches the refresh and load-more
        // listeners.
        removeAllBaseTopLayout()
        loadDatas()
    }


    override fun initData() {
        // The non-null assertion requires the fragment view to exist when this runs.
        val rey = view!!.findViewById<RecyclerView>(R.id.rey_view)
        rey.layoutManager = LinearLayoutManager(activity)
        rey.adapter = sourceManagerAdapter
        // Listeners go onto the adapter that was just attached, and the personal data is requested
        // so it is ready for the error dialogs in quickAppointment.
        initEvent()
        getPersonalData()
    }
    private fun initEvent() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.swf_view).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // The spinner is hidden at once, not when the response arrives, and page is reset
                // so onSuccess clears the old rows.
                view!!.findViewById<SwipeRefreshLayout>(R.id.swf_view).isRefreshing = false
                page = 1
                loadDatas()
            }

        })

        sourceManagerAdapter.run {
            emptyView.setImg(R.mipmap.img_empty_content);
            emptyView.setText("暂无数据");
            emptyView.setGravity(Gravity.CENTER);
            setEmptyView(emptyView);
            // Requests whatever page holds, which the previous successful load already advanced.
            loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener{
                //list 是一个监听接口，通过addData() 添加数据到适配器。同时调用loadMoreComplete()。当没有更多的数据时调用loadMoreEnd()
                override fun onLoadMore() {
                    loadDatas();
                }
            })
            setOnItemClickListener(object : OnItemClickListener{
                //方法是设置item的点击事件
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Passes the tapped row to the detail screen. The cast throws
                    // ClassCastException if the row type is not Serializable.
                    ARouter.getInstance().build("/UI/SourceManagerDetailActivity")
                            .withSerializable("sourceData", sourceManagerAdapter.data.get(position) as java.io.Serializable)
                            .navigation()
                }

            })
            // setOnItemChildClickListener fires only for view ids registered here, so a new row
            // button needs its own call.
            addChildClickViewIds(R.id.btn_qd)
            addChildClickViewIds(R.id.btn_apply)
            addChildClickViewIds(R.id.btn_ybd_xcx)
            setOnItemChildClickListener { adapter, view, position ->
                val sourceManagerData: SourceManagerData = sourceManagerAdapter.getItem(position) as SourceManagerData
                when (view.id) {
                    // Asks for confirmation first. ACTION_DIAL only opens the dialer with the
                    // publisher's number filled in; the user still places the call.
                    R.id.btn_qd -> PopUtils.popDialog(mContext, "温馨提示", "确定拨打电话" + sourceManagerData.publisherMobile, "取消", "确定", true, object : PopUtils.ClickButton {
                        override fun clickSure(string: String?) {
                            val intent = Intent()
                            intent.action = Intent.ACTION_DIAL
                            val data = Uri.parse("tel:" + sourceManagerData.publisherMobile)
                            intent.data = data
                            ActivityUtils.startActivity(intent)
                        }

                        override fun clickCancle(string: String?) {

                        }

                    })
                    R.id.btn_apply -> {
                        // A status of "1" starts quickAppointment, "3" or "4" opens
                        // ApplyFreightActivity with the row, and "5" opens
                        // MoneyinfoAccountActivity. Any other status does nothing.
                        when (sourceManagerData.status) {
                            "1" -> {
                                quickAppointment(sourceManagerData.hyId, sourceManagerData.id, sourceManagerData.unloadingDate);
                            }
                            "3", "4" -> {
                                ARouter.getInstance().build("/UI/ApplyFreightActivity")
                                    .withSerializable("sourceData", sourceManagerAdapter.data.get(position) as java.io.Serializable)
                                    .navigation();
                            }
                            "5" -> Utils.goNext("/UI/MoneyinfoAccountActivity")
                        }
                    }
                    R.id.btn_ybd_xcx->{
                        // Builds a request that opens the release build of the mini program named
                        // in userName and sends it through the WeChat API.
                        val api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID")
                        val req = WXLaunchMiniProgram.Req()
                        req.userName = "YOUR_MINIPROGRAM_ORIGINAL_ID" // 小程序原始id
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版
                        api.sendReq(req)
                    }
                    else -> {
                    }
                }
            }
        }


    }

    /**
     * Chains two calls: quickAppointment, then getNoticeFlag for the returned vendor name. The
     * final screen gets the response code, unloadingDate and the row id as ydId.
     */
    private fun quickAppointment(hyId:String,id:String,unloadingDate:String){
        val map: HashMap<String, String> = hashMapOf()
        // If MMKV returns null, appending "" turns it into the string "null" rather than failing.
        map["userId"] = MMKV.defaultMMKV().getString("user_id","") + ""
        map["hyId"] = hyId
        map["id"] = id
        viewModel.quickAppointment(map, object :AndCallBackImp<OneKeyModel>{
            override fun onSuccess(data: OneKeyModel) {
                val maputil: HashMap<String, String> = hashMapOf()
                maputil["venderName"] = data.data.vendername
                viewModel.getNoticeFlag(maputil, object :AndCallBackImp<NoticeFlagMoudel>{
                    override fun onSuccess(dataIn: NoticeFlagMoudel) {
                        // When noticeStatus is "1", the notes screen opens first with type "2" and
                        // both payloads. Otherwise the unloading appointment screen opens directly
                        // with the same extras minus the notice data.
                        if (dataIn.data.noticeStatus == "1") {
                            ARouter.getInstance().build("/UI/CommonSafeNotesActivity")
                                .withString("type", "2")
                                .withSerializable("NoticeFlag", dataIn.data as java.io.Serializable)
                                .withSerializable("OneKeyData", data.data as java.io.Serializable)
                                .withString("code", data.code)
                                .withString("unloadingDate", unloadingDate)
                                .withString("ydId", id)
                                .navigation()
                        } else {
                            ARouter.getInstance().build("/UI/AppointmentUnloadingActivity")
                                .withSerializable("OneKeyData", data.data as java.io.Serializable)
                                .withString("code", data.code)
                                .withString("unloadingDate", unloadingDate)
                                .withString("ydId", id)
                                .navigation()
                        }
                    }

                    // A failed notice lookup is ignored, so the user sees nothing and no screen
                    // opens.
                    override fun onError(data: NoticeFlagMoudel) {

                    }

                })
            }

            override fun onError(data: OneKeyModel) {
                // Codes 10001, 10002 and 10003 each show a dialog asking the user to verify the ID
                // card, driving licence or qualification certificate, and confirming opens the
                // matching screen. Any other code shows the server's msg as a toast.
                when (data.code) {
                    "10001" -> {
                        PopUtils.popDialog(mContext, "温馨提示", "请认证身份证后再快速预约", "取消", "确定", true, object :PopUtils.ClickButton{
                            override fun clickCancle(cancle: String?) {

                            }

                            override fun clickSure(sure: String?) {
                                ARouter.getInstance().build("/UI/IdCardSubActivity")
                                    .withSerializable("personal", personalDataModel as java.io.Serializable?)
                                    .navigation()
                            }

                        })
                    }
                    "10002" -> {
                        PopUtils.popDialog(mContext, "温馨提示", "请认证驾驶证后再快速预约", "取消", "确定", true, object :PopUtils.ClickButton{
                            override fun clickCancle(cancle: String?) {

                            }

                            override fun clickSure(sure: String?) {
                                Utils.goNext("/UI/DriverCardActivity");
                            }

                        })
                    }
                    "10003" -> {
                        PopUtils.popDialog(mContext, "温馨提示", "请认证从业资格证后再快速预约", "取消", "确定", true, object :PopUtils.ClickButton{
                            override fun clickCancle(cancle: String?) {

                            }

                            override fun clickSure(sure: String?) {
                                ARouter.getInstance().build("/UI/EmploymentCardActivity")
                                    .withSerializable("personal", personalDataModel as java.io.Serializable?)
                                    .navigation()
                            }

                        })
                    }
                    else -> Utils.ToastNewShort(data.msg)
                }
            }
        })
    }

    /**
     * Keeps only a successful result. Errors leave the previous value, which is null on first
     * load.
     */
    private fun getPersonalData() {
        val map: HashMap<String, String> = hashMapOf()
        map.put("userId",MMKV.defaultMMKV().getString("user_id","")+"")
        viewModel.getPersonalData(map,object : AndCallBackImp<PersonalDataModel>{
            override fun onSuccess(data: PersonalDataModel) {
                personalDataModel = data
            }

            override fun onError(data: PersonalDataModel) {

            }

        })
    }

    /**
     * Sends a fixed pageSize of 10 and status "1". The 10 must match the comparison in onSuccess
     * that decides whether more pages exist.
     */
    private fun loadDatas() {
        val map: HashMap<String, String> = hashMapOf()
        map["userId"] = MMKV.defaultMMKV().getString("user_id","") +""
        map["startDate"] = startdate + ""
        map["endDate"] = enddate + ""
        map["paltenum"] = carnum + ""
        map["pageNo"] = page.toString() + ""
        map["pageSize"] = "10"
        map["status"] = "1"
    viewModel.driverwWaybillList(map,object : AndCallBackImp<SourceManagerMoudel>{
            override fun onSuccess(data: SourceManagerMoudel) {
                // On page 1 the old rows are cleared first, so a refresh or a new filter replaces
                // the list instead of appending to it.
                if (page == 1) {
                    sourceManagerAdapter.data.clear()
                    sourceManagerAdapter.notifyDataSetChanged()
                }
                sourceManagerAdapter.addData(data.data)
                sourceManagerAdapter.loadMoreModule.loadMoreComplete()
                // A short page ends load-more and leaves page unchanged. For example, if page 2
                // returns 10 rows, page becomes 3; if it returns 4 rows, load-more ends and page
                // stays 2.
                val isok = data.data.size < 10
                if (isok) {
                    sourceManagerAdapter.loadMoreModule.loadMoreEnd(false)
                } else if (!isok) {
                    page++
                }
            }

            override fun onError(data: SourceManagerMoudel) {
                // Page is not changed on failure, so retrying load-more requests the same page
                // again.
                sourceManagerAdapter.loadMoreModule.loadMoreFail()
            }

        })

    }

    override fun providerVMClass(): Class<FragmentYidaDriverViewMoudel> {
        return FragmentYidaDriverViewMoudel::class.java
    }
    override fun layoutResId(): Int {
        return R.layout.fragment_sourcemanager
    }
    /**
     * 处理定义的handler信息
     *
     * @param msg
     */
    override fun processHandlerMsg(msg: Message) {

    }
    /**
     * Stores the new filters, restarts at page 1 so the list is replaced, and reloads the personal
     * data as well.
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
