/*
 * Shows one unloading record, taken as a parcelable Unloading from the intent's "data" bundle. It
 * fills text views, loads optional photos with GlideUtils, and reveals each photo row only when
 * its field is non-empty. initData copies id, rough, tare and poundPic into fields that the modify
 * button forwards through ARouter, then calls getSealInfo. getSealInfo fetches seal pictures by
 * appointment number through the view model and feeds them to a six-column grid. A second grid
 * shows the comma-separated healthCard pictures, and tapping any cell previews its whole list from
 * that position. The activity registers on EventBus in initView, unregisters in onDestroy, and
 * finishes on a "needFinished" string event.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.os.Message
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.SealPicturedetAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.SealdetailMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.Unloading
import com.example.yunmeibao.yunmeibao.home.viewmoudel.UnloadDetailViewMoudel
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.TextsUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_unload_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The generic argument binds the base activity to UnloadDetailViewMoudel, and providerVMClass
 * returns that same class.
 */
class UnloadingDetailActivity : BaseActivity<UnloadDetailViewMoudel>() {
    override fun processHandlerMsg(msg: Message) {
        TODO("Not yet implemented")
    }

    /**
     * These four values start as empty strings and are overwritten in initData, so they become
     * null when the record lacks them; btn_modify sends them to ModifyPoundActivity.
     */
    private var id_2: String? = ""
    private var rough: String? = ""
    private var tare: String? = ""
    private var poundPic: String? = ""
    override fun providerVMClass(): Class<UnloadDetailViewMoudel> = UnloadDetailViewMoudel::class.java
    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("卸货详情")
        base_title.setOnBack()
        EventBus.getDefault().register(this)
        initEvent()
    }


    /**
     * Holds only the pound picture, which the pound image click previews at index 0.
     */
    private var images = ArrayList<String>()
    /**
     * getSealInfo fills this list, the adapter receives it, and the item click previews from it,
     * so grid positions and list indexes line up.
     */
    private var imagesseal = ArrayList<String>()
    private val sealPictureAdapter by lazy { SealPicturedetAdapter() }
    /**
     * Filled from the split healthCard string in initData and previewed by the second grid's click
     * listener.
     */
    private var imagesseal1 = ArrayList<String>()
    private val sealPictureAdapter1 by lazy { SealPicturedetAdapter() }

    private fun initEvent() {

        // Six columns per row, so up to eighteen seal pictures take three rows.
        rey_view_pic.layoutManager = GridLayoutManager(getActivity(), 6)
        rey_view_pic.adapter = sealPictureAdapter
        sealPictureAdapter.setOnItemClickListener { _, _, position ->
            Utils.previewImg(mContext as Activity, imagesseal, position)
        }

        rey_view_pic_qianf.layoutManager = GridLayoutManager(getActivity(), 6)
        rey_view_pic_qianf.adapter = sealPictureAdapter1
        sealPictureAdapter1.setOnItemClickListener { _, _, position ->

            Utils.previewImg(mContext as Activity, imagesseal1, position)

        }

        // The extras are read when the button is clicked, so they carry whatever initData stored;
        // the button only becomes visible for status "3".
        btn_modify.setOnClickListener {
            ARouter.getInstance().build("/UI/ModifyPoundActivity")
                .withString("id", id_2)
                .withString("rough", rough)
                .withString("tare", tare)
                .withString("poundPic", poundPic).navigation()
        }
    }
    /**
     * Sends the appointment number to the view model and, on success, builds the seal picture list
     * in a fixed order before giving it to the adapter.
     */
    private fun getSealInfo() {

        var map = HashMap<String, String>()
        // The appointment number is read back from the text view that initData has just filled.
        map["appointmentNum"] = tv_appointmentnum.text.toString()
        viewModel.getSealInfo(map, object : AndCallBackImp<SealdetailMoudel> {
            override fun onSuccess(data: SealdetailMoudel) {
                // Commas become three spaces for display, e.g. "A,B" shows as "A   B".
                tv_codeDec.text = data.data.codeDec.replace(",", "   ")
                // picOne is added without a check, while picTwo to picEighteen are added only when
                // non-empty, in that order. For example, if only picOne and picThree are set, the
                // list is [picOne, picThree], and tapping the second cell previews picThree.
                imagesseal.add(data.data.picOne)
                if (!StringUtils.isEmpty(data.data.picTwo)) {
                    imagesseal.add(data.data.picTwo)
                }

                if (!StringUtils.isEmpty(data.data.picThree)) {
                    imagesseal.add(data.data.picThree)
                }
                if (!StringUtils.isEmpty(data.data.picFour)) {
                    imagesseal.add(data.data.picFour)
                }

                if (!StringUtils.isEmpty(data.data.picFive)) {
                    imagesseal.add(data.data.picFive)
                }

                if (!StringUtils.isEmpty(data.data.picSix)) {
                    imagesseal.add(data.data.picSix)
                }

                if (!StringUtils.isEmpty(data.data.picSeven)) {
                    imagesseal.add(data.data.picSeven)
                }

                if (!StringUtils.isEmpty(data.data.picEight)) {
                    imagesseal.add(data.data.picEight)
                }

                if (!StringUtils.isEmpty(data.data.picNine)) {
                    imagesseal.add(data.data.picNine)
                }

                if (!StringUtils.isEmpty(data.data.picTen)) {
                    imagesseal.add(data.data.picTen)
                }

                if (!StringUtils.isEmpty(data.data.picEleven)) {
                    imagesseal.add(data.data.picEleven)
                }

                if (!StringUtils.isEmpty(data.data.picTwelve)) {
                    imagesseal.add(data.data.picTwelve)
                }

                if (!StringUtils.isEmpty(data.data.picThirteen)) {
                    imagesseal.add(data.data.picThirteen)
                }

                if (!StringUtils.isEmpty(data.data.picFourteen)) {
                    imagesseal.add(data.data.picFourteen)
                }

                if (!StringUtils.isEmpty(data.data.picFifteen)) {
                    imagesseal.add(data.data.picFifteen)
                }

                if (!StringUtils.isEmpty(data.data.picSixteen)) {
                    imagesseal.add(data.data.picSixteen)
                }

                if (!StringUtils.isEmpty(data.data.picSeventeen)) {
                    imagesseal.add(data.data.picSeventeen)
                }

                if (!StringUtils.isEmpty(data.data.picEighteen)) {
                    imagesseal.add(data.data.picEighteen)
                }
                // The adapter gets the list once, after all additions, so the grid and the preview
                // list hold the same entries.
                sealPictureAdapter.addData(imagesseal)
            }

            // On failure only the message from the response is shown, and the grid stays empty.
            override fun onError(data: SealdetailMoudel) {
                Utils.ToastNewShort(data.msg)
            }

        })
    }
    override fun initData() {

        // The !! requires the intent to carry a "data" bundle. The parcelable inside may still be
        // null, in which case the ?. reads leave the text views empty.
        var bundle = intent.getBundleExtra("data")!!
        val unloadingData = bundle.getParcelable<Unloading>("data")
        id_2 = unloadingData?.id
        tv_plateNum.text = unloadingData?.platenum
        tv_appointmentnum.text = unloadingData?.appointmentnum
        // Asked here, once the number it sends is on screen.
        getSealInfo()
        tv_createDate.text = unloadingData?.createDate
        tv_appointmentdate.text = unloadingData?.appointmentdate
        tv_driver.text = unloadingData?.driverName
        tv_mobile.text = unloadingData?.mobile
        tv_venderName.text = unloadingData?.venderName
        tv_companyName.text = unloadingData?.companyName
        tv_mine.text = unloadingData?.mine
        tv_appointmnetProduct.text = unloadingData?.appointmnetProduct
        rough = unloadingData?.rough
        tare = unloadingData?.tare
        poundPic = unloadingData?.poundPic
        // A missing value prints as null in this template. With tons 30, rough 45 and tare 15, the
        // text reads "30吨(毛重:45吨 皮重:15吨)".
        tv_tons.text = "${unloadingData?.tons}吨(毛重:${unloadingData?.rough}吨 皮重:${unloadingData?.tare}吨)"
        // toString on a null address yields the string "null" before formatString sees it; the
        // same holds for appointAddress and remark below.
        tv_venderAddress.text = TextsUtils.formatString(unloadingData?.venderAddress.toString())
        tv_appointAddress.text = TextsUtils.formatString(unloadingData?.appointAddress.toString())
        tv_updateDate.text = unloadingData?.updateDate
        tv_miningTime.text = unloadingData?.miningTime
        tv_remark.text = TextsUtils.formatString(unloadingData?.remark.toString())
        //磅单照片
        GlideUtils.loadImg(getActivity(), unloadingData?.poundPic, iv_poundPic, R.mipmap.certificate_pic)
        // The !! requires the record and its poundPic to be non-null; otherwise this line throws.
        images.add(unloadingData?.poundPic!!)
        iv_poundPic.setOnClickListener {
            // An empty pound picture shows a toast instead of opening the preview.
            if (StringUtils.isEmpty(unloadingData!!.poundPic)) {
                Utils.ToastNewLong("暂无图片")
            } else {
                Utils.previewImg(getActivity(), images, 0)
            }

        }

        //司机签名
        if (!StringUtils.isEmpty(unloadingData?.signaturePic)) {
            ll_driversign.visibility = VISIBLE
            GlideUtils.loadImg(getActivity(), unloadingData?.signaturePic, iv_driversign, R.mipmap.certificate_pic)
        }

        //身份证用手持拍照
        if (!StringUtils.isEmpty(unloadingData?.idCardPic)) {
            ll_card.visibility = VISIBLE
            GlideUtils.loadImg(getActivity(), unloadingData?.idCardPic, iv_card, R.mipmap.certificate_pic)
        }
        // Each click builds a fresh one-item list, and the !! requires idCardPic to be non-null at
        // click time.
        iv_card.setOnClickListener {
            var images = ArrayList<String>()
            images.add(unloadingData?.idCardPic!!)
            Utils.previewImg(getActivity(), images, 0)
        }


        //空车照片
        if (!StringUtils.isEmpty(unloadingData?.emptyPic)) {
            ll_kongche.visibility = VISIBLE
            GlideUtils.loadImg(getActivity(), unloadingData?.emptyPic, iv_kongche, R.mipmap.certificate_pic)
        }
        // Same pattern as the ID card image: a one-item list from emptyPic, which must be non-null
        // when tapped.
        iv_kongche.setOnClickListener {
            var images = ArrayList<String>()
            images.add(unloadingData?.emptyPic!!)
            Utils.previewImg(getActivity(), images, 0)
        }


        //重车照片
        if (!StringUtils.isEmpty(unloadingData?.heavyTruckPic)) {
            ll_zhongche.visibility = VISIBLE
            GlideUtils.loadImg(getActivity(), unloadingData?.heavyTruckPic, iv_zhongche, R.mipmap.certificate_pic)
        }
        // Same pattern for heavyTruckPic.
        iv_zhongche.setOnClickListener {
            var images = ArrayList<String>()
            images.add(unloadingData?.heavyTruckPic!!)
            Utils.previewImg(getActivity(), images, 0)
        }


        //健康证图片
        if (!StringUtils.isEmpty(unloadingData?.healthCard)) {
            ll_qianfeng.visibility = VISIBLE
            // The string is split on commas, e.g. "a.jpg,b.jpg" gives two grid cells in that
            // order.
            imagesseal1.addAll(unloadingData!!.healthCard.split(",").toList())
            sealPictureAdapter1.addData(imagesseal1)
        }


        //司机签名
        iv_driversign.setOnClickListener {
            // Same one-item preview pattern for signaturePic.
            var images = ArrayList<String>()
            images.add(unloadingData?.signaturePic!!)
            Utils.previewImg(getActivity(), images, 0)
        }

        //预约状态显示
        when (unloadingData?.status) {
            "1" -> GlideUtils.loadId(getActivity(), R.mipmap.wait_agree_pic, iv_status)
            "2" -> GlideUtils.loadId(getActivity(), R.mipmap.fail_unload_pic, iv_status)
            "3" -> {
                GlideUtils.loadId(getActivity(), R.mipmap.wait_unload_pic, iv_status)
                // Status "3" is the only case that also reveals the modify button. A status
                // outside "1" to "8" leaves iv_status without an image.
                btn_modify.visibility = VISIBLE
            }
            "4" -> GlideUtils.loadId(getActivity(), R.mipmap.fail_unload_pic, iv_status)
            "5" -> GlideUtils.loadId(getActivity(), R.mipmap.finish_load_pic, iv_status)
            "6" -> GlideUtils.loadId(getActivity(), R.mipmap.wait_agree_pic, iv_status)
            "7" -> GlideUtils.loadId(getActivity(), R.mipmap.fail_unload_pic, iv_status)
            "8" -> GlideUtils.loadId(getActivity(), R.mipmap.unloading_pic, iv_status)

        }

        // The rows are revealed on a non-empty oneVehicleNum, while the shown values come from
        // oneVehicleMsg and oneVehicleChangeTime.
        if (!StringUtils.isEmpty(unloadingData?.oneVehicleNum)) {
            ll_old_carnum.visibility = VISIBLE
            ll_old_carname.visibility = VISIBLE
            ll_old_time.visibility = VISIBLE
            tv_old_carnum.text = unloadingData!!.oneVehicleMsg.oldVehicleNum
            tv_old_carname.text = unloadingData!!.oneVehicleMsg.oldDriverName
            tv_old_time.text = unloadingData!!.oneVehicleChangeTime
        }

        // The covidCertificate text is shown in the tv_cartype row, which appears only when that
        // field is non-empty.
        if (!StringUtils.isEmpty(unloadingData?.covidCertificate)) {
            ll_cartype.visibility = VISIBLE
            tv_cartype.text = unloadingData?.covidCertificate
        }

    }

    /**
     * MAIN mode delivers the event on the UI thread. Any string event reaches this method, but
     * only "needFinished" closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMsg(msg: String) {
        when (msg) {
            "needFinished" -> {
               finish()
            }
            else->{}
        }
    }

    /**
     * Unregistering here pairs with the register call in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    override fun layoutResId(): Int {
        return R.layout.activity_unload_detail
    }
}
