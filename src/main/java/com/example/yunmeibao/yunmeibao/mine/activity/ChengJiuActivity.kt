/*
 * Shows the logged-in user's achievement screen: a paged list of detail records, plus a header
 * with the current level, score and progress. initView sets up the list, then sends two separate
 * requests through the view model, and both use the user id stored in MMKV. The page field is
 * shared by refresh, load-more and the list callback, and the callback moves it forward only after
 * a full page arrives.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.os.Message
import android.text.Html
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.find.adapter.DetailAdapter
import com.example.yunmeibao.yunmeibao.find.moudel.CheckDetailMoudel
import com.example.yunmeibao.yunmeibao.find.moudel.ScoreInfoMoudel
import com.example.yunmeibao.yunmeibao.mine.viewmoudel.FragmentMineViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_chengjiu.*

class ChengJiuActivity : BaseActivity<FragmentMineViewMoudel>() {
    private val comAdapter: DetailAdapter by lazy { DetailAdapter() }
    // Next page number to request. It is reset to 1 on pull-to-refresh and goes up only after a
    // full page of 10 arrives.
    var page: Int = 1
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }

    override fun providerVMClass(): Class<FragmentMineViewMoudel>? {
        return FragmentMineViewMoudel::class.java
    }

    override fun layoutResId(): Int {
        return R.layout.activity_chengjiu
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("成就");
        base_title.setOnBack();
        // initEvent must run before getDetailList so the layout manager and adapter are attached
        // before any results are added.
        initEvent()
        getDetailList()
        getMemberScoreInfo()
    }

    private fun initEvent() {
        rey_view.layoutManager = LinearLayoutManager(activity)
        rey_view.adapter = comAdapter
        swf_view.setOnRefreshListener {
            // The spinner is hidden at once, and the reload shows only when the page-1 result
            // clears the list.
            swf_view.isRefreshing = false
            page = 1
            getDetailList()
        }
        comAdapter.apply {
            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            emptyView.setGravity(Gravity.CENTER)
            setEmptyView(emptyView)
            // Load-more sends the current page value, which onSuccess has already advanced, so it
            // fetches the next page.
            loadMoreModule.setOnLoadMoreListener {
                getDetailList()
            }
        }
    }

    override fun initData() {

    }

    override fun processHandlerMsg(msg: Message) {

    }

    private fun getMemberScoreInfo() {
        // When not logged in, the score header is skipped, but the detail list is still requested.
        if (!Utils.checkLogin()) {
            return
        }
        val map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        viewModel.getMemberScoreInfo(map, object : AndCallBackImp<ScoreInfoMoudel> {
            override fun onSuccess(data: ScoreInfoMoudel) {
                data.data.levelList.forEach {
                    // Only a level marked "1" fills the header, and if several are marked, the
                    // last one wins.
                    when (it.isCurrent) {
                        "1" -> {
                            val t2 =
                                "<font color=\"#FFFFFF\">" + data.data.score + "</font>"
                            val t3 = "<font color=\"#FEB333\">/" + it.max_score + "</font>"
                            tv_scoreRange.setText(Html.fromHtml(t2 + t3))
                            // The percent is truncated: a score of 45 against a max_score of 60
                            // gives 0.75 * 100 = 75.
                            val n = ((data.data.score.toFloat() / it.max_score.toFloat()) * 100).toInt()
                            progress.setProgress(n)
                            tv_dengji.setText("Lv." + it.id)
                            tv_xunzhangnum.setText(it.id)
                            tv_dengjiname.setText("Lv." + it.id + "   " + data.data.level)
                        }

                        "0" -> {

                        }
                    }
                }
            }

            override fun onError(data: ScoreInfoMoudel) {
            }
        })
    }

    private fun getDetailList() {
        val map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["pageNum"] = page.toString()
        map["pageSize"] = 10.toString()
        viewModel.getDetailList(map, object : AndCallBackImp<CheckDetailMoudel> {
            override fun onSuccess(data: CheckDetailMoudel) {
                // A page-1 result replaces the list instead of adding to it, so a refresh does not
                // duplicate rows.
                if (page == 1) {
                    comAdapter.data.clear()
                    comAdapter.notifyDataSetChanged()
                }
                comAdapter.addData(data.data.content)
                comAdapter.loadMoreModule.loadMoreComplete()
                // A short page, such as 7 items against a pageSize of 10, means there is no more
                // data, so load-more is ended and page stays as it is.
                if (data.data.content.size < 10) {
                    comAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    page++
                }
            }

            override fun onError(data: CheckDetailMoudel) {
                // page is left unchanged on failure, so retrying load-more asks for the same page
                // again.
                comAdapter.loadMoreModule.loadMoreFail()
            }
        })
    }
}
