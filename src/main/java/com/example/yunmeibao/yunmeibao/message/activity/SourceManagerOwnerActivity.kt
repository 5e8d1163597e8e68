/*
 * Shows the signed-in shipper's waybills as a paged list that can be filtered, refreshed and
 * extended by load-more. The filter fields, the order number and `page` are shared state that
 * `driverwWaybillList` reads on every request. The filter popup, pull-to-refresh, load-more and
 * the first `initData` call all feed into that one method. Its callback replaces the list when
 * `page` is 1, appends otherwise, and decides whether more pages exist. Row taps open a detail
 * screen, and the two row buttons open the route track or a dial prompt.
 */
package com.example.yunmeibao.yunmeibao.message.activity

import android.content.Intent
import android.net.Uri
import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.message.adapter.SourceManagerOwnerAdapter
import com.example.yunmeibao.yunmeibao.message.moudel.SourceManagerData
import com.example.yunmeibao.yunmeibao.message.moudel.SourceManagerMoudel
import com.example.yunmeibao.yunmeibao.message.viewmoudel.FragmentYidaDriverViewMoudel
import com.example.yunmeibao.yunmeibao.utils.CustomSourceManagerOwner
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.lxj.xpopup.XPopup
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_sourcemanagerowner.*
import java.util.HashMap

class SourceManagerOwnerActivity: BaseActivity<FragmentYidaDriverViewMoudel>() {
    /**
     * The date, status and order number fields are handed to the filter popup so it opens with the
     * current values. They are overwritten by its callback and sent with every list request.
     */
    var startDate:String? =""
    var endDate:String?=""
    var status="";
    var ordernum=""
    /**
     * Keeps the order number that came in the intent. The popup receives it, but the popup
     * callback never changes it.
     */
    var ordernumreset=""
    private val sourceManagerOwnerAdapter by lazy {
        SourceManagerOwnerAdapter()
    }
    val emptyView by lazy { ListEmptyView(mContext)  }
    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("货源运单")
        base_title.setOnBack()
        base_title.setRightText("筛选")
        base_title.setRightOnClickListener {
            // The popup is shown anchored to the title bar.
            XPopup.Builder(this@SourceManagerOwnerActivity).atView(base_title).asCustom(
                CustomSourceManagerOwner(mContext!!, startDate, endDate, status,ordernum,ordernumreset, object : CustomSourceManagerOwner.OnButtonClickListener {
                    override fun onButtonClick(
                        startdate: String?,
                        enddate: String?,
                        status: String?,
                        ordernum: String?
                    ) {
                        startDate = startdate
                        endDate = enddate
                        // The `!!` operators mean the popup must pass a non-null status and order
                        // number, or this callback throws.
                        this@SourceManagerOwnerActivity.status = status!!
                        this@SourceManagerOwnerActivity.ordernum = ordernum!!
                        // a new filter starts again from the first page
                        page = 1
                        driverwWaybillList()
                    }
                })
            ).show()
        }
        initEvent()
    }

    private fun initEvent() {
        swf_view.setOnRefreshListener {
            // The refresh spinner is hidden at once rather than when the request finishes, and the
            // list reloads from the first page.
            swf_view.isRefreshing = false
            page = 1
            driverwWaybillList()
        }
    }

    override fun initData() {
        // An `orderNum` extra pre-filters the first request to that order.
        if(!StringUtils.isEmpty(intent.getStringExtra("orderNum"))){
            ordernum=intent.getStringExtra("orderNum").toString()
            ordernumreset=intent.getStringExtra("orderNum").toString()
        }
        rey_view.layoutManager=LinearLayoutManager(this)
        rey_view.adapter=sourceManagerOwnerAdapter
        sourceManagerOwnerAdapter.run {
            emptyView.img=R.mipmap.img_empty_content
            emptyView.text="暂无数据"
            emptyView.gravity= Gravity.CENTER
            setEmptyView(emptyView)
            // Load-more reuses the same request. `page` was already advanced by the previous full
            // page, so the next page is fetched.
            loadMoreModule.setOnLoadMoreListener { driverwWaybillList() }
            setOnItemClickListener { adapter, view, position ->
                val listdata=adapter.getItem(position) as SourceManagerData
                // Rows whose `type` is "1" don't open the detail screen.
                if(!StringUtils.isEmpty(listdata.type)&&listdata.type=="1"){
                    return@setOnItemClickListener
                }
                ARouter.getInstance()
                    .build("/UI/SourceManagerOwnerDetailActivity")
                    .withSerializable("sourceData",sourceManagerOwnerAdapter.data[position])
                    .navigation()
            }
            // Both button ids must be registered here, or the child click listener below is never
            // called for them.
            addChildClickViewIds(R.id.btn_alltrack)
            addChildClickViewIds(R.id.btn_call)
            setOnItemChildClickListener { adapter, view, position ->
                val data=adapter.getItem(position) as SourceManagerData
                when(view.id){//查看行车轨迹
                    R.id.btn_alltrack ->{
                        ARouter.getInstance().build("/UI/AllTrackActivity")
                            .withString("appointmentNum",data.appointmentNum)
                            .navigation()
                    }//拨打电话
                    R.id.btn_call ->{
                        PopUtils.popDialog(
                            mContext,
                            "温馨提示",
                            "确定拨打电话${data.driverMobile}",
                            "取消",
                            "确定",
                            true,
                            object : PopUtils.ClickButton {
                                override fun clickSure(sure: String?) {
                                    val intent = Intent()
                                    // `ACTION_DIAL` only opens the dialer with the number filled
                                    // in. The user still places the call, so no call permission is
                                    // involved.
                                    intent.action = Intent.ACTION_DIAL //android.intent.action.DIAL
                                    intent.data = Uri.parse("tel:" + data.driverMobile);
                                    ActivityUtils.startActivity(intent)
                                }

                                override fun clickCancle(cancle: String?) {

                                }
                            })
                    }
                }
            }
        }
        // First load, made after the adapter, empty view and listeners are in place.
        driverwWaybillList()

    }
    //运单
    var page=1
    fun driverwWaybillList(){
        var map: HashMap<String, String> = HashMap<String, String>()
        // The shipper's phone is read from MMKV, defaulting to an empty string.
        map.put("shipperMobile", MMKV.defaultMMKV().getString("user_phone","")+"")
        map.put("orderNum",ordernum)
        map.put("status", status)
        map.put("startDate", startDate.toString())
        map.put("endDate", endDate.toString())
        map.put("pageNo",page.toString())
        map.put("pageSize","20")
        viewModel.driverwWaybillList(map,object : AndCallBackImp<SourceManagerMoudel> {
            override fun onSuccess(data: SourceManagerMoudel) {
                // On page 1 the old rows are cleared first, so a refresh or new filter replaces
                // the list instead of appending to it.
                if(page==1){
                    sourceManagerOwnerAdapter.data.clear()
                    sourceManagerOwnerAdapter.notifyDataSetChanged()
                }
                sourceManagerOwnerAdapter.addData(data.data)
                sourceManagerOwnerAdapter.loadMoreModule.loadMoreComplete()
                // A short page marks the end of the list. For example, 20 rows on page 1 move
                // `page` to 2 and keep load-more active. 13 rows call `loadMoreEnd` and leave
                // `page` unchanged.
                val isLastPage=(data.data.size<20)
                if(isLastPage){
                    sourceManagerOwnerAdapter.loadMoreModule.loadMoreEnd()
                }else{
                    page++
                }
            }

            override fun onError(data: SourceManagerMoudel) {
                // On failure `page` is not advanced, so a retried load-more asks for the same page
                // again.
                sourceManagerOwnerAdapter.loadMoreModule.loadMoreFail()
            }
        })
    }
    override fun providerVMClass(): Class<FragmentYidaDriverViewMoudel>? {
        return FragmentYidaDriverViewMoudel::class.java
    }
    override fun layoutResId(): Int {
        return R.layout.activity_sourcemanagerowner
    }
    /**
     * This screen handles no handler messages.
     */
    override fun processHandlerMsg(msg: Message) {

    }
}
