/*
 * Shows this user's type-3 footprint records in a two-column grid, and reloads the whole list each
 * time it loads. loadDatas sends the stored user id to the view model's getFootPrintList, and each
 * successful reply replaces every item in the adapter. Pull-to-refresh and setDate both go through
 * loadDatas; refresh also asks the host FootprintActivity to reload its statistics. initData reads
 * swf_view and rey_view, so it has to run after the layout is inflated.
 */
package com.example.yunmeibao.yunmeibao.mine.fragment

import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.GridLayoutManager
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.activity.FootprintActivity
import com.example.yunmeibao.yunmeibao.mine.adapter.Footprint3Adapter
import com.example.yunmeibao.yunmeibao.mine.moudel.FootprintListModel
import com.example.yunmeibao.yunmeibao.mine.viewmoudel.FootprintViewMoudel
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.mtjsoft.www.kotlinmvputils.base.BaseFragment
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.fragment_footprint.*

class FragmentFootprint3 : BaseFragment<FootprintViewMoudel>() {


    override fun layoutResId(): Int {
        return R.layout.fragment_footprint
    }

    private  val comAdapter: Footprint3Adapter by lazy {
        Footprint3Adapter()
    }

    var page: Int = 1

    val emptyView: ListEmptyView by lazy {
        ListEmptyView(mContext)
    }

    override fun initView() {
        removeAllBaseTopLayout()


    }

    override fun initData() {
        swf_view.setOnRefreshListener {
            // The spinner is hidden at once instead of when the request returns, so a slow reply
            // shows no progress indicator.
            swf_view.isRefreshing = false
            page = 1
            loadDatas()
            (activity as FootprintActivity).getFootPrintStastic()
        }

        // Two items per row.
        rey_view.layoutManager = GridLayoutManager(activity, 2)
        rey_view.adapter = comAdapter
        initEvent()
        loadDatas()

    }


    private fun initEvent() {
        comAdapter.apply {
            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            emptyView.gravity = Gravity.CENTER
            // The adapter shows this view whenever its data list is empty, for example after a
            // reply with zero items.
            setEmptyView(emptyView)
            loadMoreModule.setOnLoadMoreListener {
            }
        }
    }

    override fun processHandlerMsg(msg: Message) {

    }


    override fun providerVMClass(): Class<FootprintViewMoudel>? = FootprintViewMoudel::class.java

    private fun loadDatas() {

        var map: HashMap<String, String> = HashMap()
        // Appending "" makes the map value a non-null String.
        map.put("userId", MMKV.defaultMMKV().getString("user_id", "") + "")
        // Every request uses this fixed type, and no paging values are sent, so one reply holds
        // the whole list.
        map.put("type", "3")
        viewModel.getFootPrintList(map, object : AndCallBackImp<FootprintListModel> {
            override fun onSuccess(data: FootprintListModel) {
                    // Clearing before each add means repeated refreshes never duplicate rows.
                    comAdapter.data.clear()
                    comAdapter.notifyDataSetChanged()
                comAdapter.addData(data.data)
                comAdapter.loadMoreModule.loadMoreComplete()
                    // Load-more is marked as finished after every load, because everything has
                    // already arrived in one reply.
                    comAdapter.loadMoreModule.loadMoreEnd(false)
            }

            override fun onError(data: FootprintListModel) {

            }
        })
    }


    companion object {
        fun newInstance(): FragmentFootprint3 {
            return FragmentFootprint3()
        }
    }

    fun setDate() {
        // page is reset here, but loadDatas never sends it.
        page = 1
        loadDatas()
    }

    fun setTotal(allTons: String, allDistance: String) {
        // Both values are shown exactly as given, with no number formatting.
        tv_total.text = "总吨数：" + allTons + " 吨" +
                "      总里程：" + allDistance + " Km"
    }

}
