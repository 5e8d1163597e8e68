package com.example.yunmeibao.yunmeibao.car.activity

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.car.moudel.Car
import com.example.yunmeibao.yunmeibao.car.viewmoudel.CarViewMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.SealdetailMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 * 车辆详情
 *
 * One car of the list (Parcelable extra "data"): plate and body sizes, with shortcuts to edit the
 * car, edit and save its tie-rod positions, and open its GPS/video device.
 */
class CarDetailActivity : BaseActivity<CarViewMoudel>() {

    private var car: Car? = null

    override fun layoutResId(): Int = R.layout.activity_car_detail

    override fun providerVMClass(): Class<CarViewMoudel>? = CarViewMoudel::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("车辆详情")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
    }

    override fun initData() {
        car = intent.getParcelableExtra("data")
        val car = car ?: return
        findViewById<TextView>(R.id.tv_platenum).text = car.platenum
        findViewById<TextView>(R.id.tv_tiepiece).text = "拉筋位置：" + car.tiepiece
        findViewById<TextView>(R.id.tv_length).text = "厢长：" + car.length
        findViewById<TextView>(R.id.tv_width).text = "厢宽：" + car.width
        findViewById<TextView>(R.id.tv_boxheight).text = "厢高：" + car.boxheight
        findViewById<TextView>(R.id.tv_height).text = "底板高：" + car.height

        findViewById<QMUIRoundButton>(R.id.btn_modify).setOnClickListener {
            val intent = Intent(this, AddCarActivity::class.java)
            intent.putExtra("data", carBundle(car))
            startActivity(intent)
        }
        findViewById<QMUIRoundButton>(R.id.btn_tiepiece).setOnClickListener {
            // "from" makes TiepieceActivity save the sizes for this plate itself.
            val intent = Intent(this, TiepieceActivity::class.java)
            intent.putExtra("data", carBundle(car))
            intent.putExtra("platNum", car.platenum)
            intent.putExtra("from", "carDetail")
            startActivity(intent)
        }
        findViewById<QMUIRoundButton>(R.id.btn_device).setOnClickListener {
            getGpsInfo(car.platenum)
        }
    }

    private fun carBundle(car: Car): Bundle {
        val bundle = Bundle()
        bundle.putParcelable("data", car)
        return bundle
    }

    /**
     * flag "1" is a video device, anything else a GPS tracker.
     */
    private fun getGpsInfo(platenum: String) {
        val map = HashMap<String, String>()
        map["platenum"] = platenum
        viewModel.getGpsInfo(map, object : AndCallBackImp<SealdetailMoudel> {
            override fun onSuccess(data: SealdetailMoudel) {
                if (data.data.flag == "1") {
                    ARouter.getInstance().build("/UI/VedioManagerActivity").withString("platenum", platenum).navigation()
                } else {
                    ARouter.getInstance().build("/UI/ShebeiManagerActivity").withString("platenum", platenum).navigation()
                }
            }

            override fun onError(data: SealdetailMoudel) {
                Utils.ToastNewShort(data.msg)
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
