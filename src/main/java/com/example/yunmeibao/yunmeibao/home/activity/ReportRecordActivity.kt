/*
 * Lists the current user's past reports with paging, pull-to-refresh and a preview of each
 * record's images. emissionReportedList sends the user id from MMKV with pageNum and pageSize and
 * appends each returned page to the adapter. pageNum advances only after a successful page that is
 * not the last, so the load-more listener asks for the next page, while a refresh resets it to 1
 * and clears the list first. Tapping one of a row's three image views opens a preview of that
 * row's non-empty images.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.view.Gravity
import android.view.View

import com.blankj.utilcode.util.StringUtils.isEmpty
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.ReprotRecodeAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.ReportRecordContent
import com.example.yunmeibao.yunmeibao.home.moudel.ReportRecordModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.ReportRecordModelView
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_report_recode.*

import java.util.ArrayList

class ReportRecordActivity: BaseActivity<ReportRecordModelView>(){
    private val reprotRecodeAdapter:ReprotRecodeAdapter by lazy {
         ReprotRecodeAdapter()
    }
    val emptyView: ListEmptyView by lazy {
        ListEmptyView(mContext)
    }
    /**
     * Number of the next page to request, starting at 1; changed only by onSuccess and the refresh
     * listener.
     */
    var pageNum=1
    var pageSize=10

    override fun initData() {

    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("上报记录")
        base_title.setOnBack()
        recycler_view.adapter=reprotRecodeAdapter

        reprotRecodeAdapter.setEmptyView(emptyView.apply {
            setImg(R.mipmap.img_empty_content)
            setText("暂无记录")
            setGravity(Gravity.CENTER)
        })
        // Scrolling near the end calls emissionReportedList with the current pageNum until
        // loadMoreEnd is signalled.
        reprotRecodeAdapter.loadMoreModule?.isEnableLoadMore=true
        reprotRecodeAdapter.loadMoreModule?.setOnLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore() {
                emissionReportedList()
            }
        })
        reprotRecodeAdapter.addChildClickViewIds(R.id.img_one)
        reprotRecodeAdapter.addChildClickViewIds(R.id.img_two)
        reprotRecodeAdapter.addChildClickViewIds(R.id.img_thr)
        reprotRecodeAdapter.setOnItemChildClickListener(object :OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val vehicleLicenceImage = adapter.getItem(position) as ReportRecordContent
                // Holds only non-empty image paths, in the order licence, list, other, so a
                // preview index counts only the images present.
                val imgArry = ArrayList<String>()
                if(!isEmpty(vehicleLicenceImage.vehicleLicenceImage))
                    imgArry.add(vehicleLicenceImage.vehicleLicenceImage)
                if(!isEmpty(vehicleLicenceImage.vehicleListImage))
                    imgArry.add(vehicleLicenceImage.vehicleListImage)
                if(!isEmpty(vehicleLicenceImage.otherImage))
                    imgArry.add(vehicleLicenceImage.otherImage)
                // Each image view opens the preview at a fixed index: img_one at 0, img_two at 1,
                // img_thr at 2.
                when(view.id){
                    R.id.img_one->{
                        Utils.previewImg(activity,imgArry,0)
                    }
                    R.id.img_two->{
                        Utils.previewImg(activity,imgArry,1)
                     }
                    R.id.img_thr->{
                        Utils.previewImg(activity,imgArry,2)
                    }
                }
            }

        })
        swf_view.setOnRefreshListener {
            // The spinner is stopped at once rather than on response; clearing the data before the
            // reload keeps the addData in onSuccess from appending page 1 after old rows.
            swf_view.isRefreshing=false
            pageNum=1
            reprotRecodeAdapter.setNewData(null)
            emissionReportedList()
        }
        emissionReportedList()
    }
    private fun emissionReportedList(){
        val map:MutableMap<String,String> = HashMap()
        // The +"" turns the nullable value from getString into a String for the map.
        map["userId"]=MMKV.defaultMMKV().getString("user_id","")+""
        map["pageNum"]=pageNum.toString()
        map["pageSize"]=pageSize.toString()
        viewModel.emissionReportedList(map,object :AndCallBackImp<ReportRecordModel>{
            override fun onSuccess(data: ReportRecordModel) {
                // Rows are appended, so each page adds after the earlier ones.
                reprotRecodeAdapter.addData(data.data.content)
                reprotRecodeAdapter.loadMoreModule?.loadMoreComplete()
                // Example with totalPages 3: responses for pages 1 and 2 raise pageNum to 2 and 3;
                // the page 3 response fails 3 < 3 and calls loadMoreEnd, leaving pageNum at 3.
                // With totalPages 0, the first response ends load-more at once.
                if(pageNum<data.data.totalPages){
                    pageNum+=1
                }else{
                    reprotRecodeAdapter.loadMoreModule?.loadMoreEnd()
                }
            }

            // A failed request changes nothing, leaving pageNum as it was, so the next load-more
            // asks for the same page again.
            override fun onError(data: ReportRecordModel) {

            }

        })
    }

    override fun providerVMClass(): Class<ReportRecordModelView>? {
       return ReportRecordModelView::class.java
    }

    override fun layoutResId(): Int {
        return R.layout.activity_report_recode
    }



    override fun processHandlerMsg(msg: Message) {

    }
}
