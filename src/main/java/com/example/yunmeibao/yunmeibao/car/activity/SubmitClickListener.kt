/*
 * Checks the add-car form and submits it when clicked. The plate, driver name and phone must be
 * non-blank, and the trimmed phone must be 11 characters. Each failed check shows a toast and
 * returns before the map is touched. The form values are then written into the activity's shared
 * `map`, which may already hold other fields. The map is sent through AddCarViewMoudel.uploadBack,
 * with an UploadBackCallback built from this listener.
 */
package com.example.yunmeibao.yunmeibao.car.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.car.viewmoudel.AddCarViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.MultiLineChooseLayout
import com.tencent.mmkv.MMKV

internal class SubmitClickListener(val activity: AddCarActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val carNum = activity.findViewById<EditText>(R.id.et_carNum).text.toString()
        if (StringUtils.isEmpty(carNum.trim())) {
            Utils.ToastNewLong("请输入车牌号")
            return
        }
        val driverName = activity.findViewById<EditText>(R.id.driver_name).text.toString()
        if (StringUtils.isEmpty(driverName.trim())) {
            Utils.ToastNewLong("请先填写司机姓名")
            return
        }
        val driverPhone = activity.findViewById<EditText>(R.id.driver_phone).text.toString()
        if (StringUtils.isEmpty(driverPhone.trim())) {
            Utils.ToastNewLong("请先填写司机联系方式")
            return
        }
        val driverPhone1 = activity.findViewById<EditText>(R.id.driver_phone).text.toString()
        if (driverPhone1.trim().length != 11) {
            Utils.ToastNewLong("请输入正确的手机号码")
            return
        }
        // While tv_tiepiece shows this status text, the five dimension keys are set to empty
        // strings, overwriting any values the map already holds for them.
        if (StringUtils.equals(activity.findViewById<TextView>(R.id.tv_tiepiece).text, "未提交")) {
            activity.map["boxheight"] = ""
            activity.map["height"] = ""
            activity.map["length"] = ""
            activity.map["tiepiece"] = ""
            activity.map["width"] = ""
        }

        activity.map["userid"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        activity.map["mobile"] = activity.findViewById<EditText>(R.id.driver_phone).text.toString()
        val selectedPlateColor = activity.findViewById<MultiLineChooseLayout>(R.id.chooseLayout).selectedItemText
        activity.map["plateColor"] = selectedPlateColor
        // A selectedIndex of -1 means no axle option is chosen, and carAxle is then sent as an
        // empty string.
        if (activity.findViewById<MultiLineChooseLayout>(R.id.chooseLayout_chezhou).selectedIndex == -1) {
            activity.map["carAxle"] = ""
        } else {
            val selectedChezhou = activity.findViewById<MultiLineChooseLayout>(R.id.chooseLayout_chezhou).selectedItemText
            activity.map["carAxle"] = selectedChezhou
        }

        // The plate and driver name are stored untrimmed, even though they were checked in trimmed
        // form.
        activity.map["platenum"] = activity.findViewById<EditText>(R.id.et_carNum).text.toString()
        activity.map["realityname"] = activity.findViewById<EditText>(R.id.driver_name).text.toString()
        activity.map["trailernumber"] = activity.findViewById<EditText>(R.id.gua).text.toString()
        activity.map["vehiclePower"] = activity.findViewById<TextView>(R.id.et_energyType).text.toString()
        activity.map["vehicletype"] = activity.findViewById<TextView>(R.id.et_vehicleType).text.toString()
        // Only modify mode adds type "update", and otherwise this listener writes no type key.
        if (activity.isModify) {
            activity.map["type"] = "update"
        }
        (activity.viewModel as AddCarViewMoudel).uploadBack(activity.map, UploadBackCallback(this))

    }
}
