/*
 * Shows a read-only detail screen for one shipment record passed in through the launching intent.
 * The base activity calls initView and initData. initView sets the title and wires two buttons
 * that preview the loading and unloading pound images. initData reads the record into sourceData,
 * and loadData copies its fields into the text views and picks a status icon. sourceData is the
 * only shared state, read both when filling views and inside the click handlers.
 */
package com.example.yunmeibao.yunmeibao.message.activity

import android.app.Activity
import android.os.Message
import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.message.moudel.SourceManagerData
import com.example.yunmeibao.yunmeibao.message.viewmoudel.FragmentYidaDriverViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import kotlinx.android.synthetic.main.activity_sourcemanagerowner_detail.*

class SourceManagerOwnerDetailActivity : BaseActivity<FragmentYidaDriverViewMoudel>() {

    // Set once in initData. Every later use dereferences it with !!, so it must be non-null by
    // then.
    var sourceData: SourceManagerData? = null
    override fun providerVMClass(): Class<FragmentYidaDriverViewMoudel>? = FragmentYidaDriverViewMoudel::class.java
    override fun layoutResId(): Int = R.layout.activity_sourcemanagerowner_detail

    var imgList = arrayListOf<String>()

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("货源运单详情")
        base_title.setOnBack()
        // The listeners read sourceData only when tapped, not when registered, so wiring them here
        // works even though the record is loaded afterwards.
        initEvent()
    }

    override fun initData() {
        // The launching intent must carry a SourceManagerData under the "sourceData" key. If it is
        // missing, the cast gives null and loadData throws on its first !!.
        sourceData = intent.getSerializableExtra("sourceData") as SourceManagerData?
        loadData()
    }

    // No handler messages are used by this screen.
    override fun processHandlerMsg(msg: Message) {
    }

    private fun loadData() {
        tv_orderNum.text = sourceData!!.orderNum
        tv_createDate.text = sourceData!!.createDate
        tv_zhuanghuodi.text = sourceData!!.loadingAddress
        tv_xiehuodi.text = sourceData!!.unloadingAddress
        tv_namephone.text = sourceData!!.driverName
        // Mask the 4th to 7th digits of the driver's mobile number
        val mobile = sourceData!!.driverMobile
        // Indices 3..6 cover four characters. For example, "13812345678" is shown as
        // "138****5678", while numbers shorter than 7 characters are shown unmasked.
        tv_phone.text = if (mobile.length >= 7) mobile.replaceRange(3..6, "****").toString() else mobile
        tv_unloadingCompany.text = sourceData!!.companyName
        tv_unloadingData.text = sourceData!!.unloadingDate
        tv_unloadingProduct.text = sourceData!!.product
        tv_plateNum.text = sourceData!!.platenum
        tv_ydNum.text = sourceData!!.ydNum
        // An empty or null update date is shown as "--" rather than a blank field.
        if (StringUtils.isEmpty(sourceData!!.updateDate)) {
            tv_updateDate.text = "--"
        } else {
            tv_updateDate.text = sourceData!!.updateDate
        }
        // Each of the three weights falls back to "--" on its own. For example, tons "30", empty
        // rough and tare "10" give "30（毛重：--   皮重：10）".
        tv_jinzhong.text =
            "${if (StringUtils.isEmpty(sourceData!!.tons)) "--" else sourceData!!.tons}（毛重：${if (StringUtils.isEmpty(sourceData!!.rough)) "--" else sourceData!!.rough}   皮重：${
                if (StringUtils.isEmpty(
                        sourceData!!.tare
                    )
                ) "--" else sourceData!!.tare
            }）"
        if (StringUtils.isEmpty(sourceData!!.unloadTons)) {
            tv_unloadTons.text = "--"
        } else {
            // The unit is appended only when a value exists, so an empty value never shows a bare
            // unit.
            tv_unloadTons.text = sourceData!!.unloadTons + "吨"
        }
        // Codes "3", "4" and "7" share one icon. Any code outside "0"–"7" leaves the layout's
        // default image.
        when (sourceData!!.status) {
            "0" -> {
                iv_status.setImageResource(R.mipmap.source_manager_dsh)
            }
            "1" -> {
                iv_status.setImageResource(R.mipmap.source_manager_dyy)
            }
            "2" -> {
                iv_status.setImageResource(R.mipmap.source_manager_ysz)
            }
            "3" -> {
                iv_status.setImageResource(R.mipmap.source_manager_djs)
            }
            "4" -> {
                iv_status.setImageResource(R.mipmap.source_manager_djs)
            }
            "5" -> {
                iv_status.setImageResource(R.mipmap.source_manager_ywc)
            }
            "6" -> {
                iv_status.setImageResource(R.mipmap.source_manager_ysb)
            }
            "7" -> {
                iv_status.setImageResource(R.mipmap.source_manager_djs)
            }

        }
    }

    private fun initEvent() {
        tv_pound_zhuang.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Both buttons follow the same rule: an empty image path shows a toast, otherwise
                // a single-item list goes to the previewer.
                if (StringUtils.isEmpty(sourceData!!.loadingPound)) {
                    Utils.ToastNewShort("暂无图片")
                } else {
                    val imgList = arrayListOf<String>(sourceData!!.loadingPound)
                    // previewImg needs an Activity, so mContext is cast to one.
                    Utils.previewImg(mContext as Activity, imgList)
                }
            }
        })
        tv_pound_xie.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (StringUtils.isEmpty(sourceData!!.unloadingPound)) {
                    Utils.ToastNewShort("暂无图片")
                } else {
                    val imgList = arrayListOf<String>(sourceData!!.unloadingPound)
                    Utils.previewImg(mContext as Activity, imgList)
                }
            }
        })
    }

}
