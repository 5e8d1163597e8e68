/*
 * Shows the signed-in user's cargo source orders in a paged list, with a filter popup,
 * pull-to-refresh, load-more, detail navigation, a dial prompt and deletion. The fields startDate,
 * endDate, status and page are the shared query state, and gethallSourceOfGood reads all four on
 * every request. Filtering, refreshing and a successful delete each reset page to 1 before
 * fetching, so the list is rebuilt from scratch. Load-more calls the same method without a reset
 * and relies on onSuccess having already advanced page after each full batch.
 */
package com.example.yunmeibao.yunmeibao.message.activity

import android.content.Intent
import android.net.Uri
import android.os.Message
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.PopSourceData
import com.example.yunmeibao.yunmeibao.message.adapter.SourceOfGoodOwnerAdapter
import com.example.yunmeibao.yunmeibao.message.moudel.SourceOfGoodMoudel
import com.example.yunmeibao.yunmeibao.message.viewmoudel.FragmentYidaDriverViewMoudel
import com.example.yunmeibao.yunmeibao.utils.CustomSourceOwner
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.lxj.xpopup.XPopup
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_sourceofgoodowner.*
import java.io.Serializable

class SourceOfGoodOwnerActivity : BaseActivity<FragmentYidaDriverViewMoudel>() {

    override fun providerVMClass(): Class<FragmentYidaDriverViewMoudel>?  = FragmentYidaDriverViewMoudel::class.java

    override fun layoutResId(): Int = R.layout.activity_sourceofgoodowner


    /**
     * Filter values chosen in the CustomSourceOwner popup; they are passed back into it when it
     * reopens, so it shows the current filter.
     */
    var startDate: String? = ""
    var endDate: String? = ""
    var status = ""
    private val sourceOfGoodAdapter: SourceOfGoodOwnerAdapter by lazy {
        SourceOfGoodOwnerAdapter()
    }

    val emptyView: ListEmptyView by lazy {
        ListEmptyView(mContext)
    }

    /**
     * Page number for the next request; it is only incremented after a batch fills the page size,
     * so a short batch leaves it unchanged.
     */
    var page = 1
    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("货源订单")
        base_title.setOnBack()
        base_title.setRightText("筛选")
        base_title.setRightOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // The popup is anchored under the title bar; confirming it replaces all three
                // filter values and reloads from page 1.
                XPopup.Builder(this@SourceOfGoodOwnerActivity).atView(base_title).asCustom(CustomSourceOwner(mContext!!,startDate,endDate,status,object :CustomSourceOwner.OnButtonClickListener{
                    override fun onButtonClick(startTime: String?, endTime: String?, type: String?) {
                        startDate = startTime
                        endDate = endTime
                        status = type!!
                        page = 1
                        gethallSourceOfGood()
                    }
                })).show()
            }
        })
        initEvent()
    }

    private fun initEvent() {
        swf_view!!.setOnRefreshListener( {
            // The spinner is dismissed at once instead of when the request returns, so it never
            // waits on the network.
            swf_view!!.setRefreshing(false)
            page = 1
            gethallSourceOfGood()

        })
    }


    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(this@SourceOfGoodOwnerActivity)
        rey_view.adapter = sourceOfGoodAdapter
        emptyView.setImg(R.mipmap.img_empty_content)
        emptyView.setText("暂无数据")
        emptyView.setGravity(Gravity.CENTER)
        // The adapter shows this view whenever its data list is empty, for example after a filter
        // that matches nothing.
        sourceOfGoodAdapter.setEmptyView(emptyView)
        // Fetches whatever page is currently stored, which the last successful full batch has
        // already advanced.
        sourceOfGoodAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                gethallSourceOfGood()
            }
        })

        // The whole row object is handed to the detail screen under the key "sourceData", so the
        // item type must be Serializable or the cast throws.
        sourceOfGoodAdapter.setOnItemClickListener { adapter, view, position ->
            ARouter.getInstance().build("/UI/SourceOwnerDetailActivity").withSerializable("sourceData",sourceOfGoodAdapter.data[position] as Serializable).navigation()
        }

        // The adapter only reports child clicks for view ids registered here; a new clickable view
        // in the row must be added to this list.
        sourceOfGoodAdapter.addChildClickViewIds(R.id.tv_phone,R.id.tv_manager_detail,R.id.tv_delete)
        sourceOfGoodAdapter.setOnItemChildClickListener { adapter, view, position ->
           var item = adapter.getItem(position) as PopSourceData
            when(view.id) {
                R.id.tv_phone -> {
                    // The number is shown in a confirmation dialog first; ACTION_DIAL then opens
                    // the dialer with it filled in and does not place the call itself.
                    PopUtils.popDialog(
                        mContext,
                        "温馨提示",
                        "确定拨打电话${item.publisherMobile}",
                        "取消",
                        "确定",
                        true,
                        object : PopUtils.ClickButton {
                            override fun clickCancle(cancle: String?) {

                            }

                            override fun clickSure(sure: String?) {

                                val intent = Intent()
                                intent.action = Intent.ACTION_DIAL
                                intent.data = Uri.parse("tel:${item.publisherMobile}")
                                ActivityUtils.startActivity(intent)
                            }
                        })
                }
                R.id.tv_manager_detail -> {
                    // The manager screen receives only the order number, not the whole row.
                    ARouter.getInstance().build("/UI/SourceManagerOwnerActivity").withString("orderNum",item.orderNum).navigation()
                }
                R.id.tv_delete -> {
                    PopUtils.popDialog(mContext,"删除","你是否要删除该货源订单?如有接单数据将同步删除，请谨慎操作","取消","确认",true,object :PopUtils.ClickButton{
                        override fun clickCancle(cancle: String?) {

                        }

                        override fun clickSure(sure: String?) {
                            // Deletes by the row's id; on success the list reloads from page 1
                            // rather than removing the row locally, and on error nothing changes.
                            var map = HashMap<String,String>()
                            map.put("id",item.id)
                            viewModel.deleteGoodSource(map,object : AndCallBackImp<EmptyDataMoudel>{
                                override fun onError(data: EmptyDataMoudel) {
                                }

                                override fun onSuccess(data: EmptyDataMoudel) {
                                    Utils.ToastNewShort(data.msg)
                                    page = 1
                                    gethallSourceOfGood()
                                }
                            })
                        }
                    })
                }
            }
        }
        gethallSourceOfGood()
    }


    /**
     * 获取货源
     */
    fun gethallSourceOfGood() {

        // Request parameters; the phone number comes from MMKV under "user_phone" and is an empty
        // string when nothing is stored.
        var map = HashMap<String, String>()
        map.put("mobile", "${MMKV.defaultMMKV().getString("user_phone", "")}")
        map.put("status", status)
        map.put("startDate", startDate.toString())
        map.put("endDate", endDate.toString())
        map.put("page", page.toString())
        map.put("pageSize", "20")

        viewModel.getOrderList(
            map,
            object : AndCallBackImp<SourceOfGoodMoudel> {
                override fun onError(data: SourceOfGoodMoudel) {
                    // Marks the load-more footer as failed so the user can trigger the same page
                    // again.
                    sourceOfGoodAdapter.loadMoreModule.loadMoreFail()
                }

                override fun onSuccess(data: SourceOfGoodMoudel) {
                    // Page 1 means a fresh query, so old rows are cleared before the new batch is
                    // appended.
                    if (page == 1) {
                        sourceOfGoodAdapter.data.clear()
                        sourceOfGoodAdapter.notifyDataSetChanged()
                    }

                    sourceOfGoodAdapter.addData(data.data)

                    sourceOfGoodAdapter.loadMoreModule.loadMoreComplete()
                    // A batch under the page size ends paging: 20 rows move page from 1 to 2,
                    // while 13 rows leave it at 1 and call loadMoreEnd so no further load-more is
                    // requested.
                    var isloadMoreEnd = data.data.size < 20
                    if (isloadMoreEnd) {
                        sourceOfGoodAdapter.loadMoreModule.loadMoreEnd(false)
                    } else if (!isloadMoreEnd) {
                        // Adds 1; the unary plus has no effect.
                        page += +1
                    }
                }
            })

    }

    override fun processHandlerMsg(msg: Message) {
    }
}
