/*
 * Shows the details of one warning record passed in through the launching intent, and lets the
 * user open its picture or its location. initData reads the record into commondata and copies its
 * fields into the labels. The alarm message then decides which extra section is shown and which
 * arguments the location button sends to CheckLocationActivity. The base class calls initView and
 * initData, and initData must run before any click handler uses commondata.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.os.Message
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.WarningListData
import com.example.yunmeibao.yunmeibao.home.viewmoudel.WarningManageViewModel
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import kotlinx.android.synthetic.main.activity_warn_detail.*

class WarningManageDetailActivity : BaseActivity<WarningManageViewModel>() {
    // Holds the record's picture URL so it can be passed to the image preview.
    private var images: ArrayList<String> = ArrayList()
    // Set only in initData; reading it earlier throws because it is lateinit.
    private lateinit var commondata: WarningListData
    override fun providerVMClass(): Class<WarningManageViewModel> =
        WarningManageViewModel::class.java

    override fun layoutResId(): Int = R.layout.activity_warn_detail

    override fun processHandlerMsg(msg: Message) {
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("报警详情")
        base_title.setOnBack()
    }

    override fun initData() {
        // The extra must be present under this key. When it is absent, the call returns null and
        // the cast to a non-null type throws, so the screen cannot fill in its fields.
        commondata = intent.getSerializableExtra("WarningListData") as WarningListData
        tv_1.setText(commondata.createDate)
        tv_2.setText(commondata.commandmsg)
        tv_3.setText(commondata.platenum)
        tv_4.setText(commondata.appointmentdate)
        tv_5.setText(commondata.appname)
        tv_6.setText(commondata.appmobile)
        tv_7.setText(commondata.appointmentproduct)
        tv_8.setText(commondata.rough)
        tv_9.setText(commondata.tare)
        tv_10.setText(commondata.companyname)
        tv_11.setText(commondata.mines)
        tv_12.setText(commondata.resaon)
        tv_13.setText(commondata.approveMsg)
        // Matching is by the exact message text. The parking-timeout message shows the park
        // minutes and the bte/ete window. The net-weight alarm shows the appointment number and
        // the ton values with their allowed range. Any other message shows neither section.
        when (commondata.commandmsg) {
            "停车超时" -> {
                ll_tingche.visibility = VISIBLE
                tv_tingche1.setText(commondata.parkMins)
                tv_tingche2.setText(commondata.bte)
                tv_tingche3.setText(commondata.ete)
            }
            "净重报警" -> {
                ll_meizhi.visibility = VISIBLE
                tv_meizhi1.setText(commondata.appointmentnum)
                tv_meizhi2.setText(commondata.tons)
                tv_meizhi3.setText(commondata.firstTons)
                tv_meizhi4.setText(commondata.warningTonsRange)
            }
        }
        // Uses certificate_pic as the fallback image when pic cannot be shown.
        GlideUtils.loadImg(mContext, commondata.pic, iv_1, R.mipmap.certificate_pic)
        images.add(commondata.pic)
        iv_1.setOnClickListener {
            // Starts the preview at index 0, which is the single picture added above.
            Utils.previewImg(mContext as Activity?, images, 0)
        }
        btn_loction.setOnClickListener {
            // A parking-timeout record opens the map with type 2, its bte/ete window and its park
            // time. Any other record uses type 0 and its locationtime.
            if (commondata.commandmsg == "停车超时") {
                if (!StringUtils.isEmpty(commondata.lat) && !StringUtils.isEmpty(commondata.lng)) {
                    ARouter.getInstance()
                        .build("/UI/CheckLocationActivity")
                        .withInt("type", 2)
                        .withString("plateNum", commondata.platenum)
                        .withString("bte", commondata.bte)
                        .withString("ete", commondata.ete)
                        .withString("location", commondata.address)
                        .withString("lat", commondata.lat)
                        .withString("lng", commondata.lng)
                        .withString("parkTime", commondata.parkMins)
                        .navigation()
                } else {
                    // Only an empty lat or lng reaches this branch; coordinates are otherwise not
                    // checked.
                    Utils.ToastNewLong("位置坐标有误，请稍后重试")
                }
            } else {
                if (!StringUtils.isEmpty(commondata.lat) && !StringUtils.isEmpty(commondata.lng)) {
                    ARouter.getInstance()
                        .build("/UI/CheckLocationActivity")
                        .withInt("type", 0)
                        .withString("plateNum", commondata.platenum)
                        .withString("locationtime", commondata.locationtime)
                        .withString("location", commondata.address)
                        .withString("lat", commondata.lat)
                        .withString("lng", commondata.lng)
                        .navigation()
                } else {
                    Utils.ToastNewLong("位置坐标有误，请稍后重试")
                }
            }
        }
    }
}
