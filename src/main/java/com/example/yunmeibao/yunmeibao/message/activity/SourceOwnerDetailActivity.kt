/*
 * Shows the read-only detail screen for one cargo-source order that arrives in the intent as a
 * serialized PopSourceData. initData reads that extra into sourceData and then loadData copies its
 * fields into the layout's text views. initView sets the title and back action and wires the
 * detail link through initEvent. loadData and the click handler both dereference sourceData with
 * !!, so they need the extra to be present.
 */
package com.example.yunmeibao.yunmeibao.message.activity

import android.os.Message
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.PopSourceData
import com.example.yunmeibao.yunmeibao.message.viewmoudel.FragmentYidaDriverViewMoudel
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity

class SourceOwnerDetailActivity : BaseActivity<FragmentYidaDriverViewMoudel>() {
    override fun processHandlerMsg(msg: Message) {

    }

    /**
     * Assigned only in initData from the intent extra, and null before that.
     */
    var sourceData:PopSourceData?=null
    override fun initView() {
        removeAllBaseTopLayout();
        findViewById<BaseTitle>(R.id.base_title).setTitle("货源订单详情")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        initEvent()
    }

    override fun initData() {
        // The nullable cast turns a missing extra into null, and loadData then throws at its first
        // !! dereference.
        sourceData=intent.getSerializableExtra("sourceData") as PopSourceData?
        loadData()
    }

    var imgList=ArrayList<String>()
    private fun loadData() {
        findViewById<TextView>(R.id.tv_orderNum).text=sourceData!!.orderNum
        findViewById<TextView>(R.id.tv_createDate).text=sourceData!!.createDate
        findViewById<TextView>(R.id.tv_zhuanghuodi).text=sourceData!!.loadingAddress
        findViewById<TextView>(R.id.tv_xiehuodi).text=sourceData!!.unloadingAddress
        // The unit is appended to the raw string, so a distance of "35" is shown as "35km".
        findViewById<TextView>(R.id.tv_distance).text=sourceData!!.orderDistance+"km"
        // Joins the start and end unloading dates with 至 to show a range.
        findViewById<TextView>(R.id.tv_unloadingData).text=sourceData!!.startUnloadingDate+"至"+sourceData!!.unloadingDate
        findViewById<TextView>(R.id.tv_unloadingCompany).text=sourceData!!.companyName
        findViewById<TextView>(R.id.tv_unloadingProduct).text=sourceData!!.product
        findViewById<TextView>(R.id.tv_tons).text=sourceData!!.tons
        // Only a status of exactly "1" shows the in-progress label, and every other value falls
        // through to the completed label.
        if(sourceData!!.status.equals("1")){
            findViewById<TextView>(R.id.tv_status).text="进行中"
        }else{
            findViewById<TextView>(R.id.tv_status).text="已完成"
        }
        findViewById<TextView>(R.id.tv_carnum).text=sourceData!!.carsCount
        findViewById<TextView>(R.id.tv_cartype).text=sourceData!!.carType
        // Only the first tempList entry is shown; an empty tempList leaves the counts empty.
        findViewById<TextView>(R.id.tv_yjd).text=sourceData!!.tempList.getOrNull(0)?.allCount
        findViewById<TextView>(R.id.tv_dyy).text=sourceData!!.tempList.getOrNull(0)?.daiyuyue
        findViewById<TextView>(R.id.tv_ysz).text=sourceData!!.tempList.getOrNull(0)?.yunshu
        findViewById<TextView>(R.id.tv_yjs).text=sourceData!!.tempList.getOrNull(0)?.yijiesuan
        findViewById<TextView>(R.id.tv_ysb).text=sourceData!!.tempList.getOrNull(0)?.shibai
        findViewById<TextView>(R.id.tv_require).text=sourceData!!.transportationRequire
        findViewById<TextView>(R.id.tv_cartype).text=sourceData!!.carType
        findViewById<TextView>(R.id.tv_remark).text=sourceData!!.remark
        // Type "1" shows the shipper's name and mobile, hides ll_1 and ll_2 while keeping their
        // space, and removes ll_3 from layout. Any other or empty type shows the publisher's
        // contact instead.
        if(!StringUtils.isEmpty(sourceData!!.type)&&sourceData!!.type.equals("1")){
            findViewById<TextView>(R.id.tv_namephone).text=sourceData!!.shipper+"     "+sourceData!!.shipperMobile
            findViewById<LinearLayout>(R.id.ll_1).visibility=INVISIBLE
            findViewById<LinearLayout>(R.id.ll_2).visibility=INVISIBLE
            findViewById<LinearLayout>(R.id.ll_3).visibility=GONE
            // In this branch only, a missing first entry or an empty allCount replaces the earlier
            // tv_yjd value with "0".
            if(StringUtils.isEmpty(sourceData!!.tempList.getOrNull(0)?.allCount)){
                findViewById<TextView>(R.id.tv_yjd).text="0"
            }else{
                findViewById<TextView>(R.id.tv_yjd).text=sourceData!!.tempList[0].allCount
            }
        }else{
            findViewById<TextView>(R.id.tv_namephone).text=sourceData!!.publisher+"     "+sourceData!!.publisherMobile
        }
    }

    override fun layoutResId(): Int = R.layout.activity_sourceowner_detail


    override fun providerVMClass(): Class<FragmentYidaDriverViewMoudel>? =
        FragmentYidaDriverViewMoudel::class.java



    private fun initEvent() {
       // A tap opens the route at this path and passes only the order number.
       findViewById<TextView>(R.id.tv_checkdetail).setOnClickListener {
           ARouter.getInstance()
               .build("/UI/SourceManagerOwnerActivity")
               .withString("orderNum",sourceData!!.orderNum)
               .navigation()
       }
    }
}
