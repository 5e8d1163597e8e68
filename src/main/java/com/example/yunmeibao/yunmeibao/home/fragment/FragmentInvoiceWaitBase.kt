/*
 * Shared paged bill list. initData binds a RecyclerView to InvoiceWaitAdapter and sets up the
 * empty view, the subclass's row-button listener, load-more and pull-to-refresh. onResume and
 * refresh reset page to 1 and call loadDatas, which posts userId, status(), pageNum and pageSize
 * 10, then replaces or appends rows. The page field acts as the shared cursor: it advances only
 * after a full page arrives, so the next load-more requests the following page.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.os.Message
import android.view.Gravity
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.InvoiceWaitAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.InvoiceDateList
import com.example.yunmeibao.yunmeibao.home.viewmoudel.InvoiceViewMoudel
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
 * 司机中心·账单
 *
 * Shared body of the five bill tabs FragmentInvoiceWait…FragmentInvoiceWait5. Each tab lists the
 * driver's freight bills of one status (ten per page) and plugs in its own row-button listener.
 */
abstract class FragmentInvoiceWaitBase : BaseFragment<InvoiceViewMoudel>() {

    val invoiceWaitAdapter: InvoiceWaitAdapter by lazy { InvoiceWaitAdapter() }
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }
    /**
     * Next page to request, counting from 1. After two full pages it is 3, and both refresh and
     * onResume set it back to 1 before loading.
     */
    var page = 1

    /** Bill status this tab lists, sent as "status". */
    abstract fun status(): String

    /** Handler of the row buttons btn_ckgj / btn_xgyf / btn_yfjs. */
    abstract fun childClickListener(): OnItemChildClickListener

    override fun layoutResId(): Int = R.layout.fragment_all

    override fun providerVMClass(): Class<InvoiceViewMoudel>? = InvoiceViewMoudel::class.java

    override fun initView() {
        removeAllBaseTopLayout()
    }

    override fun initData() {
        val reyView = requireView().findViewById<RecyclerView>(R.id.rey_view)
        reyView.layoutManager = LinearLayoutManager(activity)
        reyView.adapter = invoiceWaitAdapter
        emptyView.setImg(R.mipmap.img_empty_content)
        emptyView.setText("暂无数据")
        emptyView.setGravity(Gravity.CENTER)
        invoiceWaitAdapter.setEmptyView(emptyView)
        invoiceWaitAdapter.addChildClickViewIds(R.id.btn_ckgj, R.id.btn_xgyf, R.id.btn_yfjs)
        // The subclass's listener is fetched once here, so each tab decides what the three row
        // buttons do.
        invoiceWaitAdapter.setOnItemChildClickListener(childClickListener())
        invoiceWaitAdapter.loadMoreModule.setOnLoadMoreListener {
            loadDatas()
        }
        val swfView = requireView().findViewById<SwipeRefreshLayout>(R.id.swf_view)
        swfView.setOnRefreshListener {
            // The spinner stops at once, before the request returns, so it never waits on the
            // network result.
            swfView.isRefreshing = false
            page = 1
            loadDatas()
        }
    }

    override fun onResume() {
        super.onResume()
        page = 1
        loadDatas()
    }

    fun loadDatas() {
        val map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["status"] = status()
        map["pageNum"] = page.toString()
        map["pageSize"] = "10"
        viewModel.rxLifeScope.launch({
            val model = RxHttp.postJson(UrlString.url_invoicelist)
                .addAll(map)
                .await<InvoiceListMoudel>()
            // When the code is not "200", the server message is shown and the load-more state is
            // completed without touching page. The same page is therefore requested again next
            // time.
            if (model.code != "200") {
                Utils.ToastNewShort(model.msg)
                invoiceWaitAdapter.loadMoreModule.loadMoreComplete()
                return@launch
            }
            // A null data list is treated as empty. On page 1 this clears the adapter, so the
            // empty view appears.
            val list = model.data ?: mutableListOf()
            if (page == 1) {
                invoiceWaitAdapter.setList(list)
            } else {
                invoiceWaitAdapter.addData(list)
            }
            invoiceWaitAdapter.loadMoreModule.loadMoreComplete()
            // A page shorter than 10 rows ends paging. For example, 7 rows on page 2 end it with
            // page still 2, while 10 rows move page to 3.
            if (list.size < 10) {
                invoiceWaitAdapter.loadMoreModule.loadMoreEnd(false)
            } else {
                page++
            }
        }, {
            // Network or parsing failures show the error message and mark load-more as failed,
            // again leaving page unchanged.
            Utils.ToastNewShort(it.msg)
            invoiceWaitAdapter.loadMoreModule.loadMoreFail()
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }

    /** Reply of the bill list: data is one page of bills. */
    internal class InvoiceListMoudel(
        val code: String,
        val msg: String,
        val data: MutableList<InvoiceDateList>?
    )
}
