/*
 * Shows a paged list of the driver's waybill records and lets the user act on each row. loadDatas
 * builds a request from the stored user id, the date and plate filters and the current page, and
 * its callback fills the adapter. The page field is shared by pull-to-refresh, load-more and
 * setDate: each resets or advances it before loading. Row buttons dial the publisher, branch on
 * the record's status, or open a mini program in WeChat. quickAppointment chains two view model
 * requests and picks the next screen from the second result.
 */
package com.example.yunmeibao.yunmeibao.message.fragment

import android.content.Intent
import android.net.Uri
import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.NoticeFlagMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.OneKeyModel
import com.example.yunmeibao.yunmeibao.message.adapter.SourceManagerAdapter
import com.example.yunmeibao.yunmeibao.message.moudel.SourceManagerMoudel
import com.example.yunmeibao.yunmeibao.message.viewmoudel.FragmentYidaDriverViewMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.mtjsoft.www.kotlinmvputils.base.BaseFragment
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.fragment_sourcemanager.*
import java.util.HashMap

/**
 * @Description 货源管理界面
 */
class FragmentSourceManager4 : BaseFragment<FragmentYidaDriverViewMoudel>() {

    /**
     * Built lazily. loadDatas clears and appends to its data list, and the click listeners read
     * rows from it by position.
     */
    private val sourceManagerAdapter : SourceManagerAdapter by lazy { SourceManagerAdapter() }
    /**
     * The next page number to request, starting at 1. It moves forward only after a response holds
     * at least 10 rows.
     */
    var page = 1;

    /**
     * Sent as startDate, endDate and paltenum. They are empty by default, and setDate replaces all
     * three together.
     */
    private var startdate : String = ""
    private var enddate : String = ""
    private var carnum : String = ""

    /**
     * The adapter shows this view when its list is empty. Its image, text and gravity are set once
     * in initEvent.
     */
    val emptyView : ListEmptyView by lazy { ListEmptyView(mContext) }

    companion object{
        /**
         * Creates the fragment with no arguments. Filters are supplied later through setDate.
         */
        fun newInstance(): FragmentSourceManager4{
            return FragmentSourceManager4()
        }
    }
    override fun layoutResId(): Int {
        return R.layout.fragment_sourcemanager
    }

    override fun processHandlerMsg(msg: Message) {

    }

    /**
     * Tells BaseFragment which view model class backs viewModel, which carries all three requests
     * in this fragment.
     */
    override fun providerVMClass(): Class<FragmentYidaDriverViewMoudel>? {
        return FragmentYidaDriverViewMoudel::class.java
    }

    /**
     * Removes the shared top bar and starts the first page load with the empty default filters.
     */
    override fun initView() {
        removeAllBaseTopLayout()
        loadDatas()
    }

    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(activity)
        rey_view.adapter = sourceManagerAdapter
        initEvent()
    }

    /**
     * Sets up refresh, load-more and click handling. It is called once from initData, after the
     * adapter is attached to the list.
     */
    private fun initEvent() {
        swf_view.setOnRefreshListener(
            object : SwipeRefreshLayout.OnRefreshListener{
                override fun onRefresh() {
                    // The spinner is hidden at once, not when the request returns. Page is reset
                    // to 1 before loading, so onSuccess clears the old rows.
                    swf_view.isRefreshing = false
                    page = 1
                    loadDatas()
                }

            }
        )
        sourceManagerAdapter.apply {
            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            emptyView.setGravity(Gravity.CENTER)
            setEmptyView(emptyView)
            // Load-more reuses loadDatas with the current page, which onSuccess moved forward
            // after the last full page.
            loadMoreModule.setOnLoadMoreListener {
                loadDatas()
            }
            // Opens the detail screen and passes the tapped row's record as the sourceData extra.
            setOnItemClickListener { adapter,view,i ->
                ARouter.getInstance()
                    .build("/UI/SourceManagerDetailActivity")
                    .withSerializable("sourceData", data.get(i))
                    .navigation()
            }
            // Only these three child view ids reach the child click listener below.
            addChildClickViewIds(com.example.yunmeibao.yunmeibao.R.id.tv_picktel)
            addChildClickViewIds(com.example.yunmeibao.yunmeibao.R.id.be_status)
            addChildClickViewIds(com.example.yunmeibao.yunmeibao.R.id.btn_ybd_xcx)
            setOnItemChildClickListener { adapter, view, position ->
                val data = getItem(position)
                when(view.id){
                    com.example.yunmeibao.yunmeibao.R.id.tv_picktel ->{
                        // Asks for confirmation first. ACTION_DIAL opens the dialer with the
                        // number filled in, but does not place the call.
                        PopUtils.popDialog(mContext,"温馨提示",
                            "确定拨打电话${data.publisherMobile}","取消","确定",true,object : PopUtils.ClickButton{
                                override fun clickSure(sure: String?) {
                                    val intent = Intent()
                                    intent.action = Intent.ACTION_DIAL
                                    intent.data = Uri.parse("tel:" + data.publisherMobile)
                                    ActivityUtils.startActivity(intent)
                                }
                                override fun clickCancle(cancle: String?) {

                                }

                            })
                    }
                    com.example.yunmeibao.yunmeibao.R.id.be_status ->{
                        // The status string picks the action. 3 or 4 opens the freight application
                        // with the whole record, 1 starts a quick appointment, and 5 opens the
                        // account page. Any other value does nothing.
                        when(data.status){
                            "3","4" -> {
                                ARouter.getInstance()
                                    .build("/UI/ApplyFreightActivity")
                                    .withSerializable("sourceData", data)
                                    .navigation()
                            }
                            "1" -> {
                                quickAppointment(data.hyId, data.id,data.unloadingDate)
                            }

                            "5" -> {
                                Utils.goNext("/UI/MoneyinfoAccountActivity")
                            }
                        }
                    }
                    com.example.yunmeibao.yunmeibao.R.id.btn_ybd_xcx ->{
                        // Launches the release type of a mini program in WeChat through the open
                        // SDK.
                        val iwxapi= WXAPIFactory.createWXAPI(mContext,"YOUR_WECHAT_APP_ID")

                        val req = WXLaunchMiniProgram.Req();
                        req.userName = "YOUR_MINI_PROGRAM_ID" //小程序原始id

                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE //0-正式版，1-测试版，2-体验版
                        iwxapi.sendReq(req)
                    }
                }
            }
        }
    }

    /**
     * Runs two requests in order: the quick appointment, then, on success, the notice flag for the
     * returned vendername. A noticeStatus of "1" goes through the safety notes screen with type 2
     * and both results. Any other value goes straight to the unloading appointment screen. Both
     * routes also receive the response code, the unloading date and the row id as ydId.
     */
    private fun quickAppointment(hyId : String,id:String,unloadingDate: String) {
        var map = HashMap<String,String>()
        // Concatenating with an empty string yields a non-null String, which the map requires.
        map.put("userId",MMKV.defaultMMKV().getString("user_id","")+"")
        map.put("hyId",hyId)
        map.put("id",id)
        viewModel?.quickAppointment(map , object : AndCallBackImp<OneKeyModel> {
            override fun onSuccess(data: OneKeyModel) {
                var map = HashMap<String, String>()
                map["venderName"] = data.data.vendername
                viewModel?.getNoticeFlag(map , object : AndCallBackImp<NoticeFlagMoudel> {
                    override fun onSuccess(dataIn: NoticeFlagMoudel) {
                        if (dataIn.data.noticeStatus == "1") {
                            ARouter.getInstance()
                                .build("/UI/CommonSafeNotesActivity")
                                .withString("type", "2")
                                .withSerializable("NoticeFlag", dataIn.data)
                                .withSerializable("OneKeyData", data.data)
                                .withString("code",data.code)
                                .withString("unloadingDate",unloadingDate)
                                .withString("ydId",id)
                                .navigation()
                        }else{
                            ARouter.getInstance()
                                .build("/UI/AppointmentUnloadingActivity")
                                .withSerializable("OneKeyData", data.data)
                                .withString("code",data.code)
                                .withString("unloadingDate",unloadingDate)
                                .withString("ydId",id)
                                .navigation()
                        }
                    }

                    // A failed notice flag request is ignored, so no screen opens.
                    override fun onError(data: NoticeFlagMoudel) {
                    }

                })

            }

            override fun onError(data: OneKeyModel) {
                // Codes 10001, 10002 and 10003 each show a dialog asking the user to verify the ID
                // card, driving licence or qualification certificate. Confirm opens the matching
                // screen, and return skips the toast. Any other code shows the server message as a
                // toast.
                when(data.code){
                    "10001" -> {
                        PopUtils.popDialog(mContext, "温馨提示",
                            "请认证身份证后再快速预约",
                            "取消", "确定", true, object : PopUtils.ClickButton {
                                override fun clickSure(sure: String?) {
                                    Utils.goNext("/UI/IdCardSubActivity")
                                }

                                override fun clickCancle(cancle: String?) {
                                }

                            })
                        return
                    }
                    "10002" -> {
                        PopUtils.popDialog(mContext, "温馨提示",
                            "请认证驾驶证后再快速预约",
                            "取消", "确定", true, object : PopUtils.ClickButton {
                                override fun clickSure(sure: String?) {
                                    Utils.goNext("/UI/DriverCardActivity")
                                }

                                override fun clickCancle(cancle: String?) {
                                }

                            })
                        return
                    }
                    "10003" -> {
                        PopUtils.popDialog(mContext, "温馨提示",
                            "请认证从业资格证后再快速预约",
                            "取消", "确定", true, object : PopUtils.ClickButton {
                                override fun clickSure(sure: String?) {
                                    Utils.goNext("/UI/EmploymentCardActivity")
                                }

                                override fun clickCancle(cancle: String?) {
                                }

                            })
                        return
                    }
                }
                Utils.ToastNewShort(data.msg)
            }

        })
    }

    /**
     * Builds the list query from the stored user id, the three filters and the current page. The
     * page size is fixed at 10 and the status at 5. Each call reads page as it stands, so callers
     * must set it first.
     */
    private fun loadDatas() {
        var map = HashMap<String,String>()
        map.put("userId",MMKV.defaultMMKV().getString("user_id","")+"")
        map.put("startDate",startdate+"")
        map.put("endDate",enddate+"")
        map.put("paltenum",carnum+"")
        map.put("pageNo",page.toString())
        map.put("pageSize","10")
        map.put("status","5")
        viewModel?.driverwWaybillList(
            map,
            object : AndCallBackImp<SourceManagerMoudel> {
                override fun onSuccess(data: SourceManagerMoudel) {
                    // On the first page, old rows are removed before the new ones are added. That
                    // way refresh and new filters replace the list instead of extending it.
                    if (page == 1) {
                        sourceManagerAdapter.data.clear()
                        sourceManagerAdapter.notifyDataSetChanged()
                    }
                    sourceManagerAdapter.addData(data.data)
                    sourceManagerAdapter.loadMoreModule.loadMoreComplete()
                    // The flag is true when fewer than 10 rows came back. For example, 7 rows end
                    // the list, while 10 rows move page from 1 to 2 for the next load-more.
                    val hasMore =data.data.size < 10
                    if (hasMore) {
                        sourceManagerAdapter.loadMoreModule.loadMoreEnd()
                    } else {
                        page++
                    }
                }

                override fun onError(data: SourceManagerMoudel) {
                    // Marks the load-more as failed so the adapter can offer a retry. Page is left
                    // unchanged, so the retry asks for the same page.
                    sourceManagerAdapter.loadMoreModule.loadMoreFail()
                }

            }
        )
    }

    /**
     * Called from outside to apply new filters. Resetting page to 1 makes the response replace the
     * current rows rather than append to them.
     */
    fun setDate(startdate: String, enddate: String, carnum: String) {
        this.startdate = startdate
        this.enddate = enddate
        this.carnum = carnum
        page = 1
        loadDatas()
    }

}
