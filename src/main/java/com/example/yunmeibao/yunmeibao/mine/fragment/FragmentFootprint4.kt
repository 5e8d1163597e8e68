/*
 * Shows this user's footprint appointment records in a vertical list and fetches them ten at a
 * time. page holds the next page to request. loadDatas sends page, and onSuccess clears the list
 * on page 1 and appends on later pages. When a full page arrives, onSuccess advances page; a short
 * page ends load-more. Pull-to-refresh and setDate reset page to 1 first, so their reply replaces
 * the list; refresh also asks the host FootprintActivity to reload its statistics. Scrolling to
 * the bottom loads the page that page currently points at.
 */
package com.example.yunmeibao.yunmeibao.mine.fragment

import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.activity.FootprintActivity
import com.example.yunmeibao.yunmeibao.mine.adapter.Footprint4Adapter
import com.example.yunmeibao.yunmeibao.mine.moudel.FootprintListModel
import com.example.yunmeibao.yunmeibao.mine.viewmoudel.FootprintViewMoudel
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.mtjsoft.www.kotlinmvputils.base.BaseFragment
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.fragment_footprint.*

class FragmentFootprint4 : BaseFragment<FootprintViewMoudel>() {


    override fun layoutResId(): Int {
        return R.layout.fragment_footprint
    }

    private  val comAdapter: Footprint4Adapter by lazy {
        Footprint4Adapter()
    }

    // 1-based. It changes only through a reset to 1 or the increment in onSuccess.
    var page: Int = 1

    val emptyView: ListEmptyView by lazy {
        ListEmptyView(mContext)
    }

    override fun initView() {
        removeAllBaseTopLayout()


    }

    override fun initData() {
        swf_view.setOnRefreshListener {
            // The spinner is hidden at once; the refreshed rows appear when the reply arrives.
            swf_view.isRefreshing = false
            page = 1
            loadDatas()
            (activity as FootprintActivity).getFootPrintStastic()
        }

        // One item per row.
        rey_view.layoutManager =   LinearLayoutManager(activity)
        rey_view.adapter = comAdapter
        initEvent()
        loadDatas()

    }


    private fun initEvent() {
        comAdapter.apply {
            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            emptyView.gravity = Gravity.CENTER
            setEmptyView(emptyView)
            // page is advanced in onSuccess once a full page has arrived
            loadMoreModule.setOnLoadMoreListener {
                // No increment here, because page already points past the last full page received.
                loadDatas()
            }
        }
    }

    override fun processHandlerMsg(msg: Message) {

    }


    override fun providerVMClass(): Class<FootprintViewMoudel>? = FootprintViewMoudel::class.java

    private fun loadDatas() {

        var map: HashMap<String, String> = HashMap()
        map.put("userId", MMKV.defaultMMKV().getString("user_id", "") + "")
        map.put("pageNum", page.toString())
        // This must match the 10 that onSuccess checks, or paging ends too early or never ends.
        map.put("pageSize", "10")

        viewModel.getFootPrintAppointList(map, object : AndCallBackImp<FootprintListModel> {
            override fun onSuccess(data: FootprintListModel) {
                // Only a first-page reply drops old rows, which keeps a refresh from mixing stale
                // items with fresh ones.
                if (page == 1) {
                    comAdapter.data.clear()
                    comAdapter.notifyDataSetChanged()
                }
                comAdapter.addData(data.data)
                comAdapter.loadMoreModule.loadMoreComplete()
                // Example: replies of 10, 10 and then 4 items. page goes 1→2→3, the third reply is
                // short, so loading ends and page stays 3. If the last page holds exactly 10, one
                // more request returns 0 items and ends loading then.
                if (data.data.size < 10) {
                    comAdapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    page++
                }
            }

            override fun onError(data: FootprintListModel) {
                // page is left unchanged, so a retry asks for the same page.
                comAdapter.loadMoreModule.loadMoreFail()
            }
        })
    }


    companion object {
        fun newInstance(): FragmentFootprint4 {
            return FragmentFootprint4()
        }
    }

    fun setDate() {
        // Resetting to 1 makes the reply clear the current rows instead of appending to them.
        page = 1
        loadDatas()
    }

    fun setTotal(allTons: String, allDistance: String) {
        // Both values are shown exactly as given, with no number formatting.
        tv_total.text = "总吨数：" + allTons + " 吨" +
                "      总里程：" + allDistance + " Km"
    }

}
