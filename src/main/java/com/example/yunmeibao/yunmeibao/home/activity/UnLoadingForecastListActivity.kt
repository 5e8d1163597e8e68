/*
 * Shows a paged list of unloading forecast records, filtered by one of three review statuses that
 * the user picks from three tabs. On the first resume it fetches vendor ids and only then requests
 * page 1. Later resumes, pull-to-refresh, tab switches and an OK result from the detail screen all
 * reset page to 1, clear the adapter and reload. Each response is appended to the adapter, and
 * `page` advances while more pages remain. Every row whose venderid is in the saved id list is
 * flagged with isZhuangche = "1", and a request counter discards responses from superseded
 * requests.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.content.Intent
import android.os.Message
import android.view.Gravity
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.UnLoadingForecastListAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.Content
import com.example.yunmeibao.yunmeibao.home.moudel.UnLoadingForecastModel
import com.example.yunmeibao.yunmeibao.home.moudel.checkVenderLoadingSituationModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.UnLoadingForecastListModelView
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_loading_forecast_list.*

class UnLoadingForecastListActivity : BaseActivity<UnLoadingForecastListModelView>(){
    // Selected tab index. setListener maps it to the server status: 0 → 1, 1 → 2, 2 → 5.
    var currentIndex: Int? = 0 //状态值 0：待审核 1：已同意 2：已拒绝
    var page = 1
    // Incremented on every list request. A success callback whose captured value no longer matches
    // is ignored.
    private var requestSeq = 0
    var systemType = "0"
    // Sent as the "status" request parameter. It always changes together with currentIndex.
    var status: Int? = 1  //状态值1-待审核,2-已通过，5-已拒绝
    // Vendor ids returned by checkVenderLoadingSituation, used to flag matching rows after each
    // page arrives.
    var list: ArrayList<String> = ArrayList()
    private val unLoadingForecastListAdapter: UnLoadingForecastListAdapter by lazy { UnLoadingForecastListAdapter() }
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }
    // Stays "0" only until the first onResume, so the vendor check runs once per activity
    // instance.
    var num = "0"
    override fun layoutResId() = R.layout.activity_loading_forecast_list

    override fun providerVMClass() = UnLoadingForecastListModelView::class.java

    override fun initView() {
        removeAllBaseTopLayout() //隐藏默认的标题布局
        setTitle() //自定义标题
        setListener() //状态的点击事件
        recycler.adapter = unLoadingForecastListAdapter
        unLoadingForecastListAdapter.setEmptyView(emptyView.apply {
            setImg(R.mipmap.iv_empty_count) //空列表图片
            setText("暂无卸货预报记录") //文案
            setGravity(Gravity.CENTER)
        })
        // Load-more requests the current `page`, which the previous successful response has
        // already advanced to the next page number.
        unLoadingForecastListAdapter.loadMoreModule.isEnableLoadMore = true
        unLoadingForecastListAdapter.loadMoreModule.setOnLoadMoreListener() {
            getSupplyNoticeList()
        }
        //点击item，跳转到详情
        unLoadingForecastListAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as Content
            // Request code 10001 is the one onActivityResult checks before reloading the list.
            ARouter.getInstance().build("/UI/UnLoadingForecastDetailActivity").withSerializable("content", item).navigation(activity, 10001) //跳转到卸货预报详情界面
        }
        unLoadingForecastListAdapter.addChildClickViewIds(R.id.check_yundan)
        unLoadingForecastListAdapter.addChildClickViewIds(R.id.bt_zhuangche)
        //根据点击事件跳转到不同的界面
        unLoadingForecastListAdapter.setOnItemChildClickListener() { adapter, view, position ->
            val item = adapter.getItem(position) as Content
            when (view.id) {
                R.id.check_yundan -> {//查看运单
                    ARouter.getInstance().build("/UI/MyOrderActivity").navigation() //跳转到我的订单界面
                }
                R.id.bt_zhuangche -> {//装车
                    // Without hasLoadingCars only the id is passed. Otherwise type "0" and the
                    // four car and ton counts are sent as well.
                    if (StringUtils.isEmpty(item.hasLoadingCars)) {
                        ARouter.getInstance().build("/UI/ZhuangcheQingkActivity").withString("id", item.id).navigation() //跳转到装车情况界面
                    } else {
                        ARouter.getInstance().build("/UI/ZhuangcheQingkActivity").withString("id", item.id).withString("type", "0").withString("hasLoadingCars", item.hasLoadingCars).withString("hasLoadingTons", item.hasLoadingTons).withString("planReachCars", item.planReachCars).withString("planReachTons", item.planReachTons).navigation() //跳转到装车情况界面
                    }
                }
            }
        }
        //下拉刷新
        swf_view.setOnRefreshListener {
            // The spinner is closed at once, not when the data arrives.
            swf_view.isRefreshing = false //关闭刷新
            page = 1
            unLoadingForecastListAdapter.setNewData(null) //清空数据
            getSupplyNoticeList()
        }
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // The first list request is made only from the vendor check's success callback, so the id
        // list is in place before any rows are flagged.
        if (num == "0") {
            num = "1"
            checkVenderLoadingSituation()
        } else {
            // Later resumes, such as returning from another screen, reload from page 1 with an
            // empty adapter.
            page = 1
            unLoadingForecastListAdapter.setNewData(null) //清空数据
            getSupplyNoticeList()
        }
    }


    private fun checkVenderLoadingSituation() {
        val map: MutableMap<String, String> = HashMap()
        map[""] = ""
        viewModel.checkVenderLoadingSituation(map, callback = object : AndCallBackImp<checkVenderLoadingSituationModel> {
            override fun onSuccess(data: checkVenderLoadingSituationModel) {
                // Because of the `num` guard this runs once, so ids are not added twice.
                list.addAll(data.data) //保存返回的厂家id
                // A non-empty "status" extra opens the agreed tab (status 2) instead of the
                // default pending tab. currentIndex starts at 0, so the inner branch always runs
                // here.
                if (StringUtils.isEmpty(intent.getStringExtra("status"))) {
                    getSupplyNoticeList()
                } else {
                    if (currentIndex != 1) {
                        currentIndex = 1
                        status = 2
                        page = 1
                        unLoadingForecastListAdapter.setNewData(null) //清空数据
                        text_waiting.setTextColor(mContext!!.resources.getColor(R.color.a999999))
                        text_waiting.textSize = 12f
                        view_waiting.visibility = GONE
                        text_agree.setTextColor(mContext!!.resources.getColor(R.color.a292929))
                        text_agree.textSize = 15f
                        view_agree.visibility = VISIBLE
                        text_refuse.setTextColor(mContext!!.resources.getColor(R.color.a999999))
                        text_refuse.textSize = 12f
                        view_refuse.visibility = GONE
                        getSupplyNoticeList()
                    }
                }
            }

            override fun onError(data: checkVenderLoadingSituationModel) {
            }
        })
    }

    //获取卸货预报列表
    private fun getSupplyNoticeList() {
        val map: MutableMap<String, String> = HashMap()
        map["userId"] = "${MMKV.defaultMMKV().getString("user_id", "")}"
        map["systemType"] = systemType
        map["status"] = status.toString() //status 为1-待审核,2-已通过，5-已拒绝
        map["pageNum"] = page.toString()
        // Example: the pending tab's request takes seq 1, then a tab switch takes seq 2. The late
        // seq 1 response is dropped, so it cannot be appended to the new tab's list.
        val seq = ++requestSeq
        viewModel.getSupplyNoticeList(map, callback = object : AndCallBackImp<UnLoadingForecastModel> {
            override fun onSuccess(data: UnLoadingForecastModel) {
                if (seq != requestSeq) return
                unLoadingForecastListAdapter.addData(data.data.content)
                unLoadingForecastListAdapter.loadMoreModule.loadMoreComplete()
                // With totalPages = 3, successes on pages 1 and 2 move `page` to 2 and then 3. The
                // page-3 response calls loadMoreEnd. An empty result with totalPages 0 ends at
                // once.
                if (page < data.data.totalPages) {
                    page++
                } else {
                    unLoadingForecastListAdapter.loadMoreModule.loadMoreEnd(false) //加载结束-没有更多
                }
                // Rescans every row in the adapter, not just the new page, comparing each against
                // every saved id. Rows flagged earlier are simply set again.
                for (i in 0 until list.size) {
                    for (j in 0 until unLoadingForecastListAdapter.data.size) {
                        if (list[i] == unLoadingForecastListAdapter.data[j].venderid) {
                            unLoadingForecastListAdapter.data[j].isZhuangche = "1"
                        }
                    }
                }
                // A full refresh is needed because the flags were changed in place after addData
                // had already notified the adapter.
                unLoadingForecastListAdapter.notifyDataSetChanged()
            }

            override fun onError(data: UnLoadingForecastModel) {
                // `page` is not advanced on failure, so a retry requests the same page again.
                unLoadingForecastListAdapter.loadMoreModule.loadMoreFail()
            }
        })
    }

    //状态的点击事件
    private fun setListener() {
        layout_waiting.setOnClickListener() {
            // Tapping the tab that is already selected does nothing and starts no reload.
            if (currentIndex!=0){
                currentIndex = 0
                status = 1
                page = 1
                unLoadingForecastListAdapter.setNewData(null) //清空数据
                // The selected tab gets the dark colour, 15sp text and a visible underline. The
                // other two get grey, 12sp and a hidden underline. The same pattern is repeated in
                // each handler and in checkVenderLoadingSituation.
                text_waiting.setTextColor(mContext!!.resources.getColor(R.color.a292929))
                text_waiting.textSize = 15f
                view_waiting.visibility = VISIBLE
                text_agree.setTextColor(mContext!!.resources.getColor(R.color.a999999))
                text_agree.textSize = 12f
                view_agree.visibility = GONE
                text_refuse.setTextColor(mContext!!.resources.getColor(R.color.a999999))
                text_refuse.textSize = 12f
                view_refuse.visibility = GONE
                getSupplyNoticeList()
            }
        }
        layout_agree.setOnClickListener() {
            if (currentIndex != 1){
                currentIndex = 1
                status = 2
                page = 1
                unLoadingForecastListAdapter.setNewData(null) //清空数据
                text_waiting.setTextColor(mContext!!.resources.getColor(R.color.a999999))
                text_waiting.textSize = 12f
                view_waiting.visibility = GONE
                text_agree.setTextColor(mContext!!.resources.getColor(R.color.a292929))
                text_agree.textSize = 15f
                view_agree.visibility = VISIBLE
                text_refuse.setTextColor(mContext!!.resources.getColor(R.color.a999999))
                text_refuse.textSize = 12f
                view_refuse.visibility = GONE
                getSupplyNoticeList()
            }
        }
        layout_refuse.setOnClickListener() {
            if (currentIndex != 2){
                currentIndex = 2
                status = 5
                page = 1
                unLoadingForecastListAdapter.setNewData(null) //清空数据
                text_waiting.setTextColor(mContext!!.resources.getColor(R.color.a999999))
                text_waiting.textSize = 12f
                view_waiting.visibility = GONE
                text_agree.setTextColor(mContext!!.resources.getColor(R.color.a999999))
                text_agree.textSize = 12f
                view_agree.visibility = GONE
                text_refuse.setTextColor(mContext!!.resources.getColor(R.color.a292929))
                text_refuse.textSize = 15f
                view_refuse.visibility = VISIBLE
                getSupplyNoticeList()
            }
        }
    }

    //自定义标题
    private fun setTitle() {
        base_title.setTitle("卸货预报记录") //设置标题
        base_title.setOnBack()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the detail screen (request 10001) triggers the page-1 reload.
        // Other results leave the list as it is.
        if (resultCode == RESULT_OK && requestCode == 10001) {
            try {
                swf_view.isRefreshing = false //关闭刷新
                page = 1
                unLoadingForecastListAdapter.setNewData(null) //清空数据
                getSupplyNoticeList()
            } catch (e: Exception) {
            }
        }
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
