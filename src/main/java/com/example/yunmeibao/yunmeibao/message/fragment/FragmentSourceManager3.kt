/*
 * Shows a paged list of driver waybills requested with status "2", and turns taps on each row into
 * calls, appointment requests, form screens or a WeChat mini-program launch. loadDatas builds the
 * query from the stored user id, the filter fields and the page counter, then feeds each result
 * page into the adapter. Pull-to-refresh, load-more and setDate all end in loadDatas, so the page
 * counter must be reset to 1 before any fresh query. quickAppointment chains two view-model calls:
 * the appointment call, and then a notice-flag lookup that picks which screen opens next.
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
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.NoticeFlagMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.OneKeyModel
import com.example.yunmeibao.yunmeibao.message.adapter.SourceManagerAdapter
import com.example.yunmeibao.yunmeibao.message.moudel.SourceManagerData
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
import java.io.Serializable
import java.util.HashMap

class FragmentSourceManager3 : BaseFragment<FragmentYidaDriverViewMoudel>() {

    companion object {
        fun newInstance(): FragmentSourceManager3 {
            return FragmentSourceManager3()
        }
    }

    /**
     * The single adapter owns the list data; the loaders, click handlers and paging all read and
     * write it.
     */
    private val sourceManagerAdapter by lazy { SourceManagerAdapter() }
    /**
     * Holds the next page to request: it goes up only after a full page and is reset to 1 by
     * refresh and setDate.
     */
    var page = 1
    /**
     * Filter values stay empty until setDate supplies them, and each query sends them as they are.
     */
    private var startdate: String = ""
    private var enddate: String = ""
    private var carnum: String = ""
    /**
     * Lazy, so it is built only once mContext is used by setEmptyView in initEvent.
     */
    val emptyView by lazy { ListEmptyView(mContext) }

    override fun layoutResId(): Int = R.layout.fragment_sourcemanager

    override fun providerVMClass(): Class<FragmentYidaDriverViewMoudel> = FragmentYidaDriverViewMoudel::class.java

    override fun processHandlerMsg(msg: Message) {
    }

    override fun initView() {
        removeAllBaseTopLayout()
        // Fetches the first page, since page starts at 1.
        loadDatas()
    }

    override fun initData() {
        // Attaches the adapter before initEvent, which registers listeners and the empty view on
        // that same adapter.
        val rey_view = requireView().findViewById<RecyclerView>(R.id.rey_view)
        rey_view.layoutManager = LinearLayoutManager(activity)
        rey_view.adapter = sourceManagerAdapter
        initEvent()
    }

    private fun initEvent() {
        val swipe = requireView().findViewById<SwipeRefreshLayout>(R.id.swf_view)
        swipe.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                val swipe = requireView().findViewById<SwipeRefreshLayout>(R.id.swf_view)
                // Stops the spinner at once instead of waiting for the reload, and resetting page
                // makes the success handler clear the old rows.
                swipe.isRefreshing = false
                page = 1
                loadDatas()
            }
        })

        sourceManagerAdapter.setEmptyView(emptyView.apply {
            setImg(R.mipmap.img_empty_content)
            setText("暂无数据")
            gravity = Gravity.CENTER
        })
        // Calls loadDatas with the current page value, which the previous full page already
        // advanced.
        sourceManagerAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                loadDatas()
            }
        })
        // Passes the tapped row as a Serializable extra; the cast fails at runtime if
        // SourceManagerData does not implement Serializable.
        sourceManagerAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                ARouter.getInstance().build("/UI/SourceManagerDetailActivity")
                    .withSerializable("sourceData", sourceManagerAdapter.data[position] as Serializable)
                    .navigation()
            }
        })
        // Only views registered here reach the child-click listener below.
        sourceManagerAdapter.addChildClickViewIds(R.id.btn_phone)
        sourceManagerAdapter.addChildClickViewIds(R.id.btn_renwu)
        sourceManagerAdapter.addChildClickViewIds(R.id.btn_ybd_xcx)

        sourceManagerAdapter.setOnItemChildClickListener(object : OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Looks the item up again by position so every branch acts on the row that was
                // tapped.
                val item: SourceManagerData = sourceManagerAdapter.getItem(position)
                when (view.id) {
                    //拨打电话
                    R.id.btn_phone -> {
                        PopUtils.popDialog(mContext,
                            "温馨提示",
                            "确定拨打电话"+item.publisherMobile,
                            "取消",
                            "确定",
                            true, object : PopUtils.ClickButton {
                                override fun clickSure(sure: String?) {
                                    val intent = Intent()
                                    intent.action = Intent.ACTION_DIAL
                                    // ACTION_DIAL only opens the dialer with the number filled in,
                                    // so no call permission is needed.
                                    intent.data = Uri.parse("tel:${item.publisherMobile}")
                                    ActivityUtils.startActivity(intent)
                                }

                                override fun clickCancle(cancle: String?) {
                                }
                            })
                    }
                    //申请任务
                    R.id.btn_renwu -> {
                        // Status "1" starts a quick appointment and status "5" opens the account
                        // screen, and both return. "3" and "4" do nothing here and fall through to
                        // the apply screen. Any other status returns, so that tap has no effect.
                        when (item.status) {
                            "1" -> {
                                //一键预约
                                quickAppointment(item.hyId, item.id, item.unloadingDate)
                                return
                            }
                            "3" -> {

                            }
                            "4" -> {

                            }
                            "5" -> {
                                Utils.goNext("/UI/MoneyinfoAccountActivity")
                                return
                            }
                            else -> return
                        }
                        // Reached only for status "3" or "4".
                        ARouter.getInstance().build("/UI/ApplyFreightActivity")
                            .withSerializable("sourceData", sourceManagerAdapter.data[position] as Serializable)
                            .navigation()
                    }
                    //去其他小程序
                    R.id.btn_ybd_xcx -> {
                        // Each tap creates a new WXAPI instance and sends a request to open the
                        // given mini-program as a release build.
                        val iwxapi = WXAPIFactory.createWXAPI(
                            mContext,
                            "YOUR_WECHAT_APP_ID"
                        ) //初始化一个WXAPI实例
                        val req = WXLaunchMiniProgram.Req()
                        req.userName = "YOUR_MINI_PROGRAM_ID" //小程序的原始id
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                        iwxapi.sendReq(req) //拉起小程序页面

                    }
                }

            }
        })
    }

    /**
     * unloadingDate and id are not sent to the server. They are carried through both callbacks and
     * passed on to whichever screen opens at the end.
     */
    private fun quickAppointment(hyId: String, id: String, unloadingDate: String) {
        val map = HashMap<String, String>()
        map.put("userId", MMKV.defaultMMKV().getString("user_id", "") + "")
        map.put("hyId", hyId)
        map.put("id", id)
        // The appointment result decides what follows: known error codes show a dialog, and
        // success starts the notice-flag lookup.
        viewModel.quickAppointment(map, object : AndCallBackImp<OneKeyModel> {
            override fun onError(data: OneKeyModel) {
                // Codes 10001, 10002 and 10003 each open a dialog that leads to a different
                // certificate screen and then return. Any other code reaches the toast below.
                when (data.code) {
                    "10001" -> {
                        PopUtils.popDialog(mContext,
                            "温馨提示",
                            "请认证身份证后再快速预约",
                            "取消",
                            "确定",
                            true, object : PopUtils.ClickButton {
                                override fun clickSure(sure: String?) {
                                    Utils.goNext("/UI/IdCardSubActivity")
                                }

                                override fun clickCancle(cancle: String?) {
                                }
                            })
                        return
                    }
                    "10002" -> {
                        PopUtils.popDialog(mContext,
                            "温馨提示",
                            "请认证驾驶证后再快速预约",
                            "取消",
                            "确定",
                            true, object : PopUtils.ClickButton {
                                override fun clickSure(sure: String?) {
                                    Utils.goNext("/UI/DriverCardActivity")

                                }

                                override fun clickCancle(cancle: String?) {
                                }
                            })
                        return
                    }
                    "10003" -> {
                        PopUtils.popDialog(mContext,
                            "温馨提示",
                            "请认证从业资格证后再快速预约",
                            "取消",
                            "确定",
                            true, object : PopUtils.ClickButton {
                                override fun clickSure(sure: String?) {
                                    Utils.goNext("/UI/EmploymentCardActivity")

                                }

                                override fun clickCancle(cancle: String?) {
                                }
                            })
                        return
                    }
                }
                // Reached only for error codes that none of the dialogs above handle.
                Utils.ToastNewShort(data.msg)
            }

            override fun onSuccess(data: OneKeyModel) {
                // Only the vendor name from the appointment result is sent to the notice-flag
                // lookup.
                val map = HashMap<String, String>()
                map.put("venderName", data.data.vendername)
                viewModel.getNoticeFlag(map, object : AndCallBackImp<NoticeFlagMoudel> {
                    override fun onError(data: NoticeFlagMoudel) {

                    }

                    // The parameter is named dataIn so that the outer appointment result, data,
                    // can still be reached in this block.
                    override fun onSuccess(dataIn: NoticeFlagMoudel) {
                        // A noticeStatus of "1" sends the user to the safety-notes screen with the
                        // notice data as an extra. Any other value opens the unloading-appointment
                        // screen directly. Both screens get the same appointment data, code, date
                        // and id.
                        if (dataIn.data.noticeStatus.equals("1")) {
                            ARouter.getInstance().build("/UI/CommonSafeNotesActivity")
                                .withString("type", "2")
                                .withSerializable("NoticeFlag", dataIn.data as Serializable)
                                .withSerializable("OneKeyData", data.data as Serializable)
                                .withString("code", data.code)
                                .withString("unloadingDate", unloadingDate)
                                .withString("ydId", id)
                                .navigation()
                        } else {
                            ARouter.getInstance().build("/UI/AppointmentUnloadingActivity")
                                .withSerializable("OneKeyData", data.data as Serializable)
                                .withString("code", data.code)
                                .withString("unloadingDate", unloadingDate)
                                .withString("ydId", id)
                                .navigation()
                        }
                    }

                })
            }

        })
    }

    private fun loadDatas() {
        val map = HashMap<String, String>()
        // An absent user id becomes an empty string; the + "" turns a null result into the text
        // "null".
        map.put("userId", MMKV.defaultMMKV().getString("user_id", "") + "")

        map.put("startDate", startdate + "")
        map.put("endDate", enddate + "")
        map.put("paltenum", carnum + "")
        // Example: pageNo 1 with pageSize 10 asks for rows 1 to 10.
        map.put("pageNo", page.toString())
        map.put("pageSize", "10")
        map.put("status", "2")
        viewModel.driverwWaybillList(map, object : AndCallBackImp<SourceManagerMoudel> {
            override fun onError(data: SourceManagerMoudel) {
                // page stays the same, so the next load-more retries that same page.
                sourceManagerAdapter.loadMoreModule.loadMoreFail()
            }

            override fun onSuccess(data: SourceManagerMoudel) {
                // Clears the old rows only on a first-page load, so refresh and setDate replace
                // the list while load-more appends to it.
                if (page == 1) {
                    sourceManagerAdapter.data.clear()
                    sourceManagerAdapter.notifyDataSetChanged()
                }
                sourceManagerAdapter.addData(data.data)
                sourceManagerAdapter.loadMoreModule.loadMoreComplete()
                // The end test uses the same 10 as pageSize. Example: pages of 10 and then 4 rows
                // leave page at 2 and mark the end. A full last page moves page to 3 and costs one
                // more request, which returns nothing and then marks the end.
                val end = data.data.size < 10
                if (end) {
                    sourceManagerAdapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    // Advanced only after a full page arrives, so the next load-more asks for the
                    // following page.
                    page++
                }

            }

        })
    }

    /**
     * Replaces all three filters at once and reloads from the first page, which clears the current
     * rows.
     */
    fun setDate(startdate: String, enddate: String, carnum: String) {
        this.startdate = startdate
        this.enddate = enddate
        this.carnum = carnum
        page = 1
        loadDatas()
    }
}
