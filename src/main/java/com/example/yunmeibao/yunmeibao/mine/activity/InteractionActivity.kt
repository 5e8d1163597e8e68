/*
 * Shows a paged list of forum posts of type "2" for the stored user, with pull-to-refresh,
 * load-more, image preview and a like action. initView sets up the title bar and then initEvent
 * wires the RecyclerView, the adapter, the refresh listener and the item listeners. onResume
 * resets page to 1 and calls loadDatas, so the list reloads each time the screen comes to the
 * front. page is the shared cursor: refresh and onResume set it to 1, and loadDatas advances it
 * only after a full page arrives.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.os.Message
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.find.adapter.InteractionAdapter
import com.example.yunmeibao.yunmeibao.find.moudel.InteractionData
import com.example.yunmeibao.yunmeibao.find.moudel.InteractionModel
import com.example.yunmeibao.yunmeibao.find.viewmoudel.FragmentFindViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

class InteractionActivity : BaseActivity<FragmentFindViewMoudel>() {

    /**
     * Created on first use, so the adapter exists only once initEvent touches it.
     */
    private val comAdapter: InteractionAdapter by lazy { InteractionAdapter() }
    /**
     * Number of the next page to request from getForumList.
     */
    var page = 1
    /**
     * Lazy so that mContext is read only when initEvent first uses the view, after the activity is
     * set up.
     */
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }

    override fun processHandlerMsg(msg: Message) {

    }

    override fun providerVMClass(): Class<FragmentFindViewMoudel> {
        return FragmentFindViewMoudel::class.java
    }

    override fun layoutResId(): Int {
        return R.layout.activity_interaction
    }

    override fun initData() {


    }

    override fun initView() {

        removeAllBaseTopLayout()

        findViewById<BaseTitle>(R.id.base_title).setTitle("互动")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        findViewById<BaseTitle>(R.id.base_title).setRightText("新增")
        // The right-hand title text opens the add screen through a route path.
        findViewById<BaseTitle>(R.id.base_title).setRightOnClickListener {

            Utils.goNext("/UI/InteractionAddActivity")
        }
        initEvent()

    }

    private fun initEvent() {

        findViewById<RecyclerView>(R.id.rey_view).layoutManager = LinearLayoutManager(activity)
        findViewById<RecyclerView>(R.id.rey_view).adapter = comAdapter

        findViewById<SwipeRefreshLayout>(R.id.swf_view).setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {


            override fun onRefresh() {

                // The spinner is hidden at once rather than when the reply comes, and the reload
                // runs with no indicator.
                findViewById<SwipeRefreshLayout>(R.id.swf_view).setRefreshing(false);
                page = 1
                loadDatas()
            }

        })
        // Configures the empty view, load-more and child clicks in one adapter scope.
        comAdapter.apply {
            emptyView.setImg(R.mipmap.img_empty_content);
            emptyView.setText("暂无数据")
            emptyView.setGravity(Gravity.CENTER)
            this.setEmptyView(emptyView)
            loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    loadDatas()
                }
            })
            // Only these four child view ids reach the child click listener below.
            addChildClickViewIds(R.id.ll_img1)
            addChildClickViewIds(R.id.ll_img2)
            addChildClickViewIds(R.id.ll_img3)
            addChildClickViewIds(R.id.ll_dianzan)
            setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    // The photo list keeps only the non-empty picture fields, in the order one,
                    // two, three.
                    val value: InteractionData = adapter.getItem(position) as InteractionData
                    val mPhotoList: MutableList<String> = arrayListOf();
                    if (!StringUtils.isEmpty(value.picOne)) mPhotoList.add(value.picOne)
                    if (!StringUtils.isEmpty(value.picTwo)) mPhotoList.add(value.picTwo)
                    if (!StringUtils.isEmpty(value.picThree)) mPhotoList.add(value.picThree)

                    when (view.id) {
                        R.id.ll_img1 -> {

                            Utils.previewImg(activity, mPhotoList, 0)
                        }

                        R.id.ll_img2 -> {

                            Utils.previewImg(activity, mPhotoList, 1)
                        }

                        R.id.ll_img3 -> {

                            Utils.previewImg(activity, mPhotoList, 2)
                        }

                        R.id.ll_dianzan -> {
                            // userId falls back to an empty string when no user_id is stored.
                            val map: HashMap<String, String> = HashMap()
                            map.put(
                                "userId",
                                MMKV.defaultMMKV().getString("user_id", "").toString() + ""
                            )
                            map.put("id", value.id.toString())

                            viewModel.thumbs(map,
                                object : AndCallBackImp<EmptyDataMoudel> {
                                    override fun onSuccess(data: EmptyDataMoudel) {

                                        Utils.ToastNewShort(data.msg)
                                        // Fetches the item again by position when the reply
                                        // arrives, and stores the returned thumbs value on it
                                        // before redrawing.
                                        val vlueNew: InteractionData =
                                            comAdapter.getItem(position) as InteractionData
                                        vlueNew.thumbs = data.data
                                        comAdapter.notifyDataSetChanged()
                                    }

                                    // A failed like shows nothing and leaves the item unchanged.
                                    override fun onError(data: EmptyDataMoudel) {

                                    }
                                })
                        }
                    }
                }

            })
        }
    }

    private fun loadDatas() {
        // The request asks for pages of 10 posts of type "2" for the stored user, starting at the
        // current page.
        val map: HashMap<String, String> = HashMap()
        map.put("userId", MMKV.defaultMMKV().getString("user_id", "").toString() + "")
        map.put("type", "2")
        map.put("pageNum", page.toString())
        map.put("pageSize", "10")
        viewModel.getForumList(map, object : AndCallBackImp<InteractionModel> {
            override fun onSuccess(data: InteractionModel) {

                // The first page replaces the old rows, and later pages append to them.
                if (page == 1) {
                    comAdapter.data.clear()
                    comAdapter.notifyDataSetChanged()
                }
                comAdapter.addData(data.data)
                comAdapter.loadMoreModule.loadMoreComplete()
                // A short page ends paging. With 10 rows, page 1 becomes 2 for the next load-more.
                // With 7 rows, loadMoreEnd(false) stops further loading and page stays as it is.
                if (data.data.size < 10) comAdapter.loadMoreModule.loadMoreEnd(false)
                else page++
            }

            override fun onError(data: InteractionModel) {
                // page is not advanced, so a retried load-more asks for the same page again.
                comAdapter.loadMoreModule.loadMoreFail()
            }
        })
    }


    /**
     * onResume also runs when the screen first opens, so this is what makes the first load, since
     * initData does nothing.
     */
    override fun onResume() {
        super.onResume()
        page = 1
        loadDatas()
    }
}
