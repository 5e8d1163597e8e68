package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.basecode.weight.TimeUtil
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.WarningManageAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.WarningListData
import com.example.yunmeibao.yunmeibao.home.moudel.WarningListModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.WarningManageViewModel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.utils.WarningManagePopupView
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.blankj.utilcode.util.LogUtils
import com.lxj.xpopup.XPopup
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_warningmanage.*

class WarningManageDriverActivity : BaseActivity<WarningManageViewModel>() {



    private val invoiceAcountAdapter: WarningManageAdapter by lazy { WarningManageAdapter() }
    private var startdate: String? = ""
    private var enddate: String? = ""
    private var status: String? = ""
    private var statusList = arrayListOf<String>()
    private var carnumber: String? = ""
    var page = 1
    val emptyView: ListEmptyView by lazy {
        ListEmptyView(mContext)
    }

    override fun initView() {

        removeAllBaseTopLayout()
        base_title.setTitle("报警管理")
        base_title.setOnBack()
        base_title.setRightText("筛选")
        base_title.setRightOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                XPopup.Builder(this@WarningManageDriverActivity).atView(base_title)
                      .asCustom(WarningManagePopupView(
                              mContext!!,
                              startdate,
                              enddate,
                              status,
                              statusList,
                              carnumber,
                              object : WarningManagePopupView.OnButtonClickListener {
                                  override fun onButtonClick(strartDatas: String?, endDates: String?,status: String?,carnumber: String?) {
                                      LogUtils.e(strartDatas + endDates)

                                      // The chosen filter replaces all four fields, and the list
                                      // restarts at page 1. Otherwise the next request would ask
                                      // for a later page under the new filter.
                                      this@WarningManageDriverActivity.status = status
                                      this@WarningManageDriverActivity.carnumber = carnumber
                                      this@WarningManageDriverActivity.startdate = strartDatas
                                      this@WarningManageDriverActivity.enddate = endDates
                                      page = 1
                                      loadDatas()
                                  }
                              })).show()
            }
        })



        initEvent()
    }

    private fun initEvent() {
        rey_view.layoutManager = LinearLayoutManager(activity)
        rey_view.adapter = invoiceAcountAdapter
        /**
         * 设置下拉刷新
         */
        swf_view.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner is hidden at once rather than when the request finishes. The reload
                // then starts from page 1.
                swf_view.isRefreshing = false
                page = 1
                loadDatas()
            }

        })
        /**
         * 设置空View
         */
        invoiceAcountAdapter.run {
            emptyView.run {
                setImg(R.mipmap.img_empty_content)
                setText("暂无数据")
                setGravity(Gravity.CENTER)
                setEmptyView(this)
            }

            // Load-more requests whatever page is current. onSuccess only advances page after a
            // full page arrives.
            loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    loadDatas()
                }
            })
            addChildClickViewIds(
                R.id.btn_up,
                R.id.btn_shenhe
            )
            setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    // Only the two ids registered above reach this handler. The item is cast to
                    // WarningListData.
                    val data = adapter.getItem(position) as WarningListData
                    when (view.getId()) {
                        R.id.btn_shenhe -> {
                            // The cancel button is labelled "拒绝" and sends status "4". The confirm
                            // button "同意" sends "2".
                            PopUtils.popDialog(mContext,"温馨提示","同意/拒绝该上报异常申请","拒绝","同意",true,object : PopUtils.ClickButton{
                                override fun clickCancle(cancle:String) {
                                    shenhe(data.id,"4")
                                }

                                override fun clickSure(sure: String) {
                                    shenhe(data.id,"2")
                                }

                            })
                        }
                        R.id.btn_up -> {
                            ARouter.getInstance().build("/UI/WarningManageUpActivity").withString("id",data.id).navigation()
                        }

                    }
                }

            })
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // The row at the clicked position is passed to the detail screen as a
                    // Serializable extra.
                    ARouter.getInstance().build("/UI/WarningManageDetailActivity").withSerializable("WarningListData",invoiceAcountAdapter.data[position]).navigation()

                }

            })
        }

    }


    fun loadDatas() {
        var map = mutableMapOf<String,String>()
        // User id and phone are read from MMKV on every request, so a change in the stored values
        // applies to the next load.
        map["userId"] = MMKV.defaultMMKV().getString("user_id","")+""
        map["mobile"] = MMKV.defaultMMKV().getString("user_phone","")+""
        map["startDate"] = startdate+""
        map["endDate"] = enddate+""
        map["platenum"] = carnumber+""
        map["pageNum"] = page.toString()
        // Keep this in step with the "< 10" check in onSuccess, which uses the same page size to
        // detect the last page.
        map["pageSize"] = "10"+""
        // Each label must match the popup's option text exactly. Any other value, including an
        // empty or null status, sends an empty type.
        when(status){
            "路线偏离"-> map["type"] = "9"
            "北斗定位异常"-> map["type"] = "11"
            "停车超时"-> map["type"] = "12"
            "敏感区域"-> map["type"] = "13"
            "定位未上报"-> map["type"] = "15"
            "拆除报警"-> map["type"] = "16"
            "净重报警"-> map["type"] = "17"
            else  -> map["type"] = ""
        }
        viewModel.loadCarList(map,object : AndCallBackImp<WarningListModel>{
            override fun onSuccess(data: WarningListModel) {
                // The total shown comes from the server's count for the current filter, not from
                // the number of rows loaded.
                findViewById<TextView>(R.id.tv_totalSize).setText(data.data.total.toString() +" 条")
                // When loading the first page, old rows are dropped before the new ones are added.
                // This keeps refresh, filter and review reloads from appending duplicates.
                if (page == 1) {
                    invoiceAcountAdapter.data.clear()
                    invoiceAcountAdapter.notifyDataSetChanged()
                }
                invoiceAcountAdapter.addData(data.data.list)
                invoiceAcountAdapter.loadMoreModule.loadMoreComplete()
                // A page shorter than the requested 10 rows ends paging. A full page moves the
                // cursor forward. For example, 10 rows on page 1 set page to 2 for the next
                // load-more. 7 rows leave page at 1 and stop further load-more calls.
                if (data.data.list.size < 10) {
                    invoiceAcountAdapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    page++
                }
            }

            override fun onError(data: WarningListModel) {
                invoiceAcountAdapter.loadMoreModule.loadMoreFail()
            }
        })
    }

    fun shenhe(id : String , status : String) {
        var map2 = hashMapOf<String,String>()
        map2["id"] = id
        map2["status"] = status
        viewModel.shenhe(map2,object :AndCallBackImp<EmptyDataMoudel>{
            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewShort(data.msg)
                // After a successful review, the list is reloaded from the first page so the
                // updated row state is shown.
                page = 1
                loadDatas()
            }

            override fun onError(data: EmptyDataMoudel) {

            }
        })
    }
    override fun initData() {

        // The default date range is built from day offsets -1 and 1 through TimeUtil. The same
        // values are passed to the popup as its initial selection.
        startdate = TimeUtil.getYearAndDay(-1)
        enddate = TimeUtil.getYearAndDay(1)
        // These labels fill the popup's status choices, in this order. Each must match a case in
        // loadDatas for its type code to be sent.
        statusList.add("停车超时")
        statusList.add("路线偏离")
        statusList.add("北斗定位异常")
        statusList.add("敏感区域")
        statusList.add("定位未上报")
        statusList.add("拆除报警")
        statusList.add("净重报警")
    }

    override fun processHandlerMsg(msg: Message) {

    }

    override fun onResume() {
        super.onResume()
            // The list is fetched each time the screen returns to the foreground, using the
            // current filter and restarting from page 1.
            page = 1
            loadDatas()
    }

    override fun layoutResId(): Int {
       return R.layout.activity_warningmanage
    }

    override fun providerVMClass(): Class<WarningManageViewModel> = WarningManageViewModel::class.java
}
