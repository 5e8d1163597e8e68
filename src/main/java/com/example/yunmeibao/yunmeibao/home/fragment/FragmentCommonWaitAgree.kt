/*
 * Lists the shipper's appointments waiting for consent, ten at a time, from one of two endpoints
 * chosen by type. initView reads type from the "type" argument before initData first touches the
 * adapter, which is built lazily with that type. pageNum is shared by onResume, pull-to-refresh
 * and load-more, and each of them calls loadDatas. loadDatas posts the user id, phone and paging
 * fields as JSON, replaces or appends rows, and advances pageNum only after a full page.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.os.Bundle
import android.os.Message
import android.view.Gravity
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.CommonFragmentAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.ShipperUpload
import com.example.yunmeibao.yunmeibao.home.viewmoudel.CommonFragmentViewMoudel
import com.example.yunmeibao.yunmeibao.utils.UrlString
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.mtjsoft.www.kotlinmvputils.base.BaseFragment
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.msg
import com.tencent.mmkv.MMKV
import rxhttp.await
import rxhttp.wrapper.param.RxHttp
import java.util.HashMap

/**
 * 待同意（紧急预约）
 *
 * The forecaster's appointments waiting for consent: type "1" unloading appointments, type "2"
 * loading appointments. Agree/refuse on a row is handled by ItemChildClickListener, which reloads
 * this list through setPage(1) and loadDatas().
 */
class FragmentCommonWaitAgree : BaseFragment<CommonFragmentViewMoudel>() {

    /** "1" 卸货预约, "2" 装货预约; read from the "type" argument. */
    var type = "1"
    /**
     * The next page to request. It is not advanced after a short page, so it keeps pointing at the
     * last page loaded.
     */
    private var pageNum = 1
    /**
     * Created on first use in initData, after initView has set type, so the adapter gets the
     * argument's type rather than the default.
     */
    private val agreeAdapter: CommonFragmentAdapter by lazy { CommonFragmentAdapter(type) }
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }

    companion object {
        /**
         * Putting type in the fragment arguments lets it survive the fragment being re-created by
         * the system.
         */
        fun newInstance(type: String): FragmentCommonWaitAgree {
            val fragment = FragmentCommonWaitAgree()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun layoutResId(): Int = R.layout.fragment_all

    override fun providerVMClass(): Class<CommonFragmentViewMoudel>? = CommonFragmentViewMoudel::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        // A missing bundle or key falls back to the unloading list, "1".
        type = arguments?.getString("type") ?: "1"
    }

    override fun initData() {
        val reyView = requireView().findViewById<RecyclerView>(R.id.rey_view)
        reyView.layoutManager = LinearLayoutManager(activity)
        reyView.adapter = agreeAdapter
        emptyView.setImg(R.mipmap.img_empty_content)
        emptyView.setText("暂无数据")
        emptyView.setGravity(Gravity.CENTER)
        agreeAdapter.setEmptyView(emptyView)
        // Only taps on ll_agree and ll_refuse reach ItemChildClickListener.
        agreeAdapter.addChildClickViewIds(R.id.ll_agree, R.id.ll_refuse)
        agreeAdapter.setOnItemChildClickListener(ItemChildClickListener(this))
        // Load-more requests pageNum as loadDatas left it after the previous full page.
        agreeAdapter.loadMoreModule.setOnLoadMoreListener {
            loadDatas()
        }
        val swfView = requireView().findViewById<SwipeRefreshLayout>(R.id.swf_view)
        swfView.setOnRefreshListener {
            // The spinner is hidden at once rather than when the request finishes.
            swfView.isRefreshing = false
            setPage(1)
            loadDatas()
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads from page 1, so the list is fresh after returning from another
        // screen.
        setPage(1)
        loadDatas()
    }

    fun setPage(page: Int) {
        pageNum = page
    }

    /**
     * Loads page pageNum (ten rows) of the list for this type; page 1 replaces the rows.
     */
    fun loadDatas() {
        // Any type other than "2" uses the unloading appointment list.
        val url = if (type == "2") UrlString.url_shipper_load_appoint_list else UrlString.url_shipper_appoint_list
        val map = HashMap<String, String>()
        // The + "" turns the nullable MMKV result into a String.
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        map["pageNum"] = pageNum.toString()
        map["pageSize"] = "10"
        viewModel.rxLifeScope.launch({
            val model = RxHttp.postJson(url)
                .addAll(map)
                .await<ShipperUploadListMoudel>()
            // On a non-200 code the server's msg is shown, and the rows and pageNum stay as they
            // were.
            if (model.code != "200") {
                Utils.ToastNewShort(model.msg)
                agreeAdapter.loadMoreModule.loadMoreComplete()
                return@launch
            }
            // A null data field counts as an empty page; on page 1 this clears the list and shows
            // emptyView.
            val list = model.data ?: mutableListOf()
            if (pageNum == 1) {
                agreeAdapter.setList(list)
            } else {
                agreeAdapter.addData(list)
            }
            agreeAdapter.loadMoreModule.loadMoreComplete()
            // Example: 10 rows on page 1 set pageNum to 2. Then 4 rows on page 2 call loadMoreEnd,
            // pageNum stays 2, and the end footer stays visible since gone is false.
            if (list.size < 10) {
                agreeAdapter.loadMoreModule.loadMoreEnd(false)
            } else {
                pageNum++
            }
        }, {
            // Network or parse failures only show a toast.
            Utils.ToastNewShort(it.msg)
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }

    /** Reply of the consent lists: data is one page of appointments. */
    internal class ShipperUploadListMoudel(
        val code: String,
        val msg: String,
        val data: MutableList<ShipperUpload>?
    )
}
