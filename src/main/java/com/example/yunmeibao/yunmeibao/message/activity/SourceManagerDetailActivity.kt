/*
 * Shows a read-only detail screen for one waybill passed in through the launching Intent. initData
 * reads the SourceManagerData extra, and loadData copies its fields into the layout's views,
 * showing "--" for the fields it checks when they are empty and switching rows when type is "1".
 * initEvent wires three image previews and a permission-guarded dial action. These handlers read
 * sourceData when tapped, not when registered, so they use whatever initData stored.
 */
package com.example.yunmeibao.yunmeibao.message.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Message
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.message.moudel.SourceManagerData
import com.example.yunmeibao.yunmeibao.message.viewmoudel.FragmentYidaDriverViewMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.permissionx.guolindev.PermissionX
import kotlinx.android.synthetic.main.activity_sourcemanager_detail.*

class SourceManagerDetailActivity : BaseActivity<FragmentYidaDriverViewMoudel>() {

    var sourceData: SourceManagerData? = null // 货源运单
    var imgList = ArrayList<String>() // 图片集合

    // The click handlers registered here read sourceData only when a view is tapped, so
    // registering them here does not touch sourceData.
    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("货源运单详情")
        base_title.setOnBack()
        //点击事件
        initEvent()

    }

    // The launching Intent must carry a SourceManagerData under the key "sourceData". The nullable
    // cast gives null when the extra is missing, and loadData then dereferences it with !!.
    override fun initData() {
        // 接受数据
        sourceData = intent.getSerializableExtra("sourceData") as SourceManagerData?
        loadData()
    }

    // 赋值
    private fun loadData() {
        // Fields assigned directly are shown as they are. Only the fields checked with
        // StringUtils.isEmpty below, which is true for null or zero length, fall back to "--".
        tv_orderNum.text = sourceData!!.orderNum
        tv_createDate.text = sourceData!!.createDate
        tv_zhuanghuodi.text = sourceData!!.loadingAddress
        tv_xiehuodi.text = sourceData!!.unloadingAddress
        // Name and mobile are joined by four spaces. The type "1" branch below overwrites this
        // text with the shipper's details.
        tv_namephone.text = sourceData!!.publisher + "    " + sourceData!!.publisherMobile
        // These suffixes are appended without checking for an empty value, so price "80" shows as
        // 80元/吨 and an empty price shows only 元/吨.
        tv_price.text = sourceData!!.price + "元/吨"
        tv_distance.text = sourceData!!.orderDistance + "km"
        tv_yhRemark.text = sourceData!!.yhRemark
        tv_unloadingData.text = sourceData!!.unloadingDate
        tv_unloadingFactory.text = sourceData!!.venderName
        tv_unloadingCompany.text = sourceData!!.companyName
        tv_unloadingMine.text = sourceData!!.mine
        tv_unloadingProduct.text = sourceData!!.product
        tv_plateNum.text = sourceData!!.platenum
        tv_ydNum.text = sourceData!!.ydNum
        if (StringUtils.isEmpty(sourceData!!.updateDate)) {
            tv_updateDate.text = "--"
        } else {
            tv_updateDate.text = sourceData!!.updateDate
        }
        // Each of the three parts falls back to "--" on its own. For example, tons "30", rough
        // "45" and an empty tare give 30（毛重：45   皮重：--）.
        tv_jinzhong.text = (if (StringUtils.isEmpty(sourceData!!.tons)) "--" else sourceData!!.tons) + "（毛重：" + (if (StringUtils.isEmpty(sourceData!!.rough)) "--" else sourceData!!.rough) + "   皮重：" + (if (StringUtils.isEmpty(sourceData!!.tare)) "--" else sourceData!!.tare) + "）"
        // The unit is added only when a value exists, so an empty field shows "--" rather than
        // "--吨". The same pattern holds for the 元 amounts below.
        if (StringUtils.isEmpty(sourceData!!.unloadTons)) {
            tv_unloadTons.text = "--"
        } else {
            tv_unloadTons.text = sourceData!!.unloadTons + "吨"
        }
        if (StringUtils.isEmpty(sourceData!!.freight)) {
            tv_yunfei.text = "--"
        } else {
            tv_yunfei.text = sourceData!!.freight + "元"
        }
        if (StringUtils.isEmpty(sourceData!!.serviceCharge)) {
            tv_fuwufei.text = "--"
        } else {
            tv_fuwufei.text = sourceData!!.serviceCharge + "元"
        }
        if (StringUtils.isEmpty(sourceData!!.applyCost)) {
            tv_jiesuanyunfei.text = "--"
        } else {
            tv_jiesuanyunfei.text = sourceData!!.applyCost + "元"
        }
        if (StringUtils.isEmpty(sourceData!!.otherReson)) {
            tv_otherReson.text = "--"
        } else {
            tv_otherReson.text = sourceData!!.otherReson.toString()
        }
        if (StringUtils.isEmpty(sourceData!!.otherMoney)) {
            tv_otherMoney.text = "--"
        } else {
            tv_otherMoney.text = sourceData!!.otherMoney + "元"
        }
        tv_remark.text = sourceData!!.remarks
        // Statuses "3", "4" and "7" share one image. Any other status, including null, sets no
        // image and leaves iv_status as the layout defines it.
        when (sourceData!!.status) {
            "0" -> iv_status.setImageResource(R.mipmap.source_manager_dsh)
            "1" -> iv_status.setImageResource(R.mipmap.source_manager_dyy)
            "2" -> iv_status.setImageResource(R.mipmap.source_manager_ysz)
            "3" -> iv_status.setImageResource(R.mipmap.source_manager_djs)
            "4" -> iv_status.setImageResource(R.mipmap.source_manager_djs)
            "5" -> iv_status.setImageResource(R.mipmap.source_manager_ywc)
            "6" -> iv_status.setImageResource(R.mipmap.source_manager_ysb)
            "7" -> iv_status.setImageResource(R.mipmap.source_manager_djs)
        }
        // type 为 "1" 时显示货主信息（手机号中间打码）并切换显示项
        if (!StringUtils.isEmpty(sourceData!!.type)) {
            // This branch runs after the assignments above, so its text replaces the publisher
            // line. It also hides tv_call, so the dial action cannot be reached for these records.
            if (sourceData!!.type == "1") {
                // replaceRange(3..6) replaces the characters at indices 3 through 6, both
                // inclusive. For example, 13812345678 becomes 138****5678.
                tv_namephone.text = sourceData!!.shipper + "    " + sourceData!!.shipperMobile.replaceRange(3..6, "****")
                ll_yhRemark.visibility = GONE
                tv_call.visibility = GONE
                ll_jingzhong.visibility = GONE
                ll_bang.visibility = GONE
                ll_jiangli.visibility = GONE
                ll_unloadTons.visibility = GONE
                ll_yaoqiu.visibility = VISIBLE
                ll_chexing.visibility = VISIBLE
                if (StringUtils.isEmpty(sourceData!!.transportationRequire)) {
                    tv_yaoqiu.text = "--"
                } else {
                    tv_yaoqiu.text = sourceData!!.transportationRequire
                }
                if (StringUtils.isEmpty(sourceData!!.carType)) {
                    tv_chexing.text = "--"
                } else {
                    tv_chexing.text = sourceData!!.carType
                }
            }
        }
    }

    private fun initEvent() {
        tv_pound_zhuang.setOnClickListener {
            // Each preview wraps its single URL in a one-element list for Utils.previewImg. An
            // empty URL shows a toast instead of opening the preview.
            if (StringUtils.isEmpty(sourceData!!.loadingPound)) {
                Utils.ToastNewShort("暂无图片")
            } else {
                val list = ArrayList<String>()
                list.add(sourceData!!.loadingPound)
                Utils.previewImg(mContext as Activity, list)
            }
        }
        tv_pound_xie.setOnClickListener {
            if (StringUtils.isEmpty(sourceData!!.unloadingPound)) {
                Utils.ToastNewShort("暂无图片")
            } else {
                val list = ArrayList<String>()
                list.add(sourceData!!.unloadingPound)
                Utils.previewImg(mContext as Activity, list)
            }
        }
        tv_voucherPic.setOnClickListener {
            if (StringUtils.isEmpty(sourceData!!.voucherPic)) {
                Utils.ToastNewShort("暂无图片")
            } else {
                val list = ArrayList<String>()
                list.add(sourceData!!.voucherPic)
                Utils.previewImg(mContext as Activity, list)
            }
        }
        // PermissionX shows the explanation dialog before the system prompt. If any permission is
        // denied, the request callback does nothing, and the confirmation dialog appears only when
        // all are granted.
        tv_call.setOnClickListener {
            PermissionX.init(this)
                .permissions(Manifest.permission.CALL_PHONE)
                .explainReasonBeforeRequest()
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(deniedList, "运单详情功能需要手机的电话权限，这是程序必须依赖的权限", "我已明白", "取消")
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        PopUtils.popDialog(mContext, "温馨提示", "确定拨打电话" + sourceData!!.publisherMobile, "取消", "确定", true, object : PopUtils.ClickButton {
                            override fun clickSure(sure: String?) {
                                val intent = Intent()
                                // ACTION_DIAL opens the dialer with the number filled in. The user
                                // still has to place the call.
                                intent.action = Intent.ACTION_DIAL
                                intent.data = Uri.parse("tel:" + sourceData!!.publisherMobile)
                                ActivityUtils.startActivity(intent)
                            }

                            // Cancelling only closes the dialog; nothing else happens.
                            override fun clickCancle(cancle: String?) {

                            }
                        })
                    }
                }
        }
    }

    // No handler messages are used on this screen, so this override is empty.
    override fun processHandlerMsg(msg: Message) {

    }

    // The base class is given this layout, and the synthetic view references above come from it.
    override fun layoutResId(): Int {
        return R.layout.activity_sourcemanager_detail
    }

    // The view model type is supplied to the base class, but no code in this activity calls it.
    override fun providerVMClass(): Class<FragmentYidaDriverViewMoudel> {
        return FragmentYidaDriverViewMoudel::class.java
    }
}
