/*
 * Shows the type "1" footprint list in a pull-to-refresh RecyclerView, with a totals line in
 * tv_total. initData wires the refresh gesture and the adapter, then loads once. Each load asks
 * the view model for the whole list and, on success, replaces the adapter's contents. The host
 * must be a FootprintActivity, because a refresh also asks it to reload the statistics.
 */
package com.example.yunmeibao.yunmeibao.mine.fragment

import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.activity.FootprintActivity
import com.example.yunmeibao.yunmeibao.mine.adapter.Footprint1Adapter
import com.example.yunmeibao.yunmeibao.mine.moudel.FootprintListModel
import com.example.yunmeibao.yunmeibao.mine.viewmoudel.FootprintViewMoudel
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.mtjsoft.www.kotlinmvputils.base.BaseFragment
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.fragment_footprint.*

class FragmentFootprint1: BaseFragment<FootprintViewMoudel>() {

    companion object {

        fun newInstance( ): FragmentFootprint1 {
            return FragmentFootprint1()
        }
    }

    /**
     * recycler的适配器
     */
    private val comAdapter: Footprint1Adapter by lazy { Footprint1Adapter() }

    var page = 1
    // Created lazily, so mContext is read on first use in initEvent, not when the fragment is
    // constructed.
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }

    override fun providerVMClass(): Class<FootprintViewMoudel>? {
        return FootprintViewMoudel::class.java
    }

    override fun layoutResId(): Int {
        return R.layout.fragment_footprint;
    }

    override fun initView() {

        removeAllBaseTopLayout()
    }

    override fun initData() {
        //下拉刷新
        swf_view.setOnRefreshListener {
            // Hides the spinner at once instead of waiting for the request to answer.
            swf_view.isRefreshing=false
            page=1
            // Reloads the list, then asks the host for new statistics; the cast throws
            // ClassCastException under any other host activity.
            loadDatas()
            (activity as FootprintActivity).getFootPrintStastic()
        }
        rey_view.layoutManager = LinearLayoutManager(activity)
        rey_view.adapter = comAdapter
        initEvent()
        loadDatas()
    }

    override fun processHandlerMsg(msg: Message) {

    }

    /**
     * 做各种事件的绑定
     */
    private fun initEvent() {
        with(comAdapter) {
            with(emptyView) {
                setImg(R.mipmap.img_empty_content)
                setText("暂无数据")
                // The adapter shows this centred view whenever its data list is empty.
                gravity = Gravity.CENTER
                setEmptyView(this)
            }
            loadMoreModule.setOnLoadMoreListener { } //加载更多
        }
    }

    fun setDate(){
        page=1
        loadDatas()

    }
    /**
     * 请求网络数据
     */
    private fun loadDatas() {
        var hashMap= HashMap<String,String>()
        // If no user id is stored, the empty default is sent.
        hashMap["userId"]=MMKV.defaultMMKV().getString("user_id", "")+""
        hashMap["type"]="1"
        viewModel.getFootPrintList(hashMap,object : AndCallBackImp<FootprintListModel>{
            override fun onSuccess(data: FootprintListModel) {
                // Clearing before addData makes a reload replace the rows rather than append a
                // second copy.
                comAdapter.data.clear()
                comAdapter.notifyDataSetChanged()
                comAdapter.addData(data.data)
                comAdapter.loadMoreModule.loadMoreComplete()
                // Ending load-more right after completing it tells the adapter that no further
                // page follows, since each request returns the full list.
                comAdapter.loadMoreModule.loadMoreEnd()
            }

            override fun onError(data: FootprintListModel) {
            }

        })
    }
    fun setTotal(allTons:String,allDistance:String){
        // For example, setTotal("12.5", "300") shows "总吨数：12.5 吨      总里程：300 Km".
        tv_total.text="总吨数："+allTons+" 吨      "+"总里程："+allDistance+" Km"
    }

}
