package com.example.yunmeibao.yunmeibao.car.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.car.moudel.Car
import com.example.yunmeibao.yunmeibao.car.viewmoudel.AddCarViewMoudel
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.MultiLineChooseLayout
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 * 新增车辆 / 修改车辆
 *
 * Without extras it adds a car; with the bundle extra "data" holding a Car (from the car list's
 * edit button) it modifies that car. The form is checked and sent by SubmitClickListener; the
 * vehicle type list is CarTypeClickListener's. The body sizes come back from TiepieceActivity
 * and wait in map until submit.
 */
class AddCarActivity : BaseActivity<AddCarViewMoudel>() {

    /** Request fields collected outside the form fields (body sizes) and filled on submit. */
    val map: HashMap<String, String> = HashMap()
    /** true when editing an existing car; the request then carries type=update. */
    var isModify = false

    private val plateColors = listOf("黄色", "蓝色", "绿色", "黄绿色")
    private val axles = listOf("2轴", "3轴", "4轴", "5轴", "6轴")
    private val energyTypes = arrayOf("柴油", "汽油", "天然气", "纯电动", "混合动力", "氢燃料")

    override fun layoutResId(): Int = R.layout.activity_add_car_page

    override fun providerVMClass(): Class<AddCarViewMoudel>? = AddCarViewMoudel::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        findViewById<EditText>(R.id.et_carNum).hint = "请输入车牌号"
        findViewById<EditText>(R.id.driver_name).hint = "请输入司机姓名"
        findViewById<EditText>(R.id.driver_phone).hint = "请输入司机手机号"
        findViewById<EditText>(R.id.gua).hint = "请输入挂车号（选填）"
        findViewById<TextView>(R.id.et_energyType).hint = "请选择能源类型"
        findViewById<TextView>(R.id.et_vehicleType).hint = "请选择车辆类型"
    }

    override fun initData() {
        findViewById<MultiLineChooseLayout>(R.id.chooseLayout).setList(plateColors)
        findViewById<MultiLineChooseLayout>(R.id.chooseLayout).setIndexItemSelected(0)
        findViewById<MultiLineChooseLayout>(R.id.chooseLayout_chezhou).setList(axles)

        val car = intent.getBundleExtra("data")?.getParcelable<Car>("data")
        if (car != null) {
            isModify = true
            findViewById<BaseTitle>(R.id.base_title).setTitle("修改车辆")
            findViewById<EditText>(R.id.et_carNum).setText(car.platenum)
            // A car that already has body sizes keeps them unless they are edited again.
            map["tiepiece"] = car.tiepiece
            map["boxheight"] = car.boxheight
            map["height"] = car.height
            map["length"] = car.length
            map["width"] = car.width
            if (!car.length.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_tiepiece).text = "已提交"
            }
        } else {
            findViewById<BaseTitle>(R.id.base_title).setTitle("新增车辆")
        }

        findViewById<TextView>(R.id.et_vehicleType).setOnClickListener(CarTypeClickListener(this))
        findViewById<TextView>(R.id.et_energyType).setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle("请选择能源类型")
                .setItems(energyTypes) { dialog, which ->
                    findViewById<TextView>(R.id.et_energyType).text = energyTypes[which]
                    dialog.dismiss()
                }
                .show()
        }
        findViewById<TextView>(R.id.tv_tiepiece).setOnClickListener {
            // Without "from", TiepieceActivity only returns the values instead of saving them.
            ARouter.getInstance().build("/UI/TiepieceActivity")
                .withString("platNum", findViewById<EditText>(R.id.et_carNum).text.toString())
                .withString("tiepiece", map["tiepiece"] ?: "")
                .withString("boxheight", map["boxheight"] ?: "")
                .withString("height", map["height"] ?: "")
                .withString("length", map["length"] ?: "")
                .withString("width", map["width"] ?: "")
                .navigation(this, 30)
        }
        findViewById<QMUIRoundButton>(R.id.btn_submit).setOnClickListener(SubmitClickListener(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 30 && resultCode == Activity.RESULT_OK && data != null) {
            map["tiepiece"] = data.getStringExtra("tiepiece") ?: ""
            map["boxheight"] = data.getStringExtra("boxheight") ?: ""
            map["height"] = data.getStringExtra("height") ?: ""
            map["length"] = data.getStringExtra("length") ?: ""
            map["width"] = data.getStringExtra("width") ?: ""
            findViewById<TextView>(R.id.tv_tiepiece).text = "已提交"
        }
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
