/*
 * Handles the result of the plate-number check for one row of the appointment-unloading screen,
 * where position indexes the activity's carNumAdapter data. On success it stores the returned
 * price on the activity and requests the vehicle info, passing a PopVehicleInfoCallback that keeps
 * a reference back to this object so later steps can reach the activity and the row. On error it
 * dismisses the plate-number dialog and picks a prompt by response code, each prompt wired to its
 * own button handler.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.Gravity
import android.widget.TextView
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.AppointmentUloadingViewModel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.example.yunmeibao.yunmeibao.weight.MultiLineChooseLayout
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import java.math.BigDecimal

/**
 * position must still be a valid index into carNumAdapter.data when the callbacks run, because
 * this class and the later steps all index that list with it.
 */
class CheckCarnumCallback(val activity: AppointmentUnloadingActivity,val position: Int): AndCallBackImp<EmptyDataMoudel> {
    override fun onSuccess(data: EmptyDataMoudel) {
        with(activity){
            // data.data is read as a number through its string form and printed as its shortest
            // decimal, so 0.1 prints as "0.1".
            price = BigDecimal.valueOf(data.data.toString().toDouble()).stripTrailingZeros().toPlainString()
            // The vehicle-info request carries two parameters: venderId from the activity and
            // platenum, the divernumber of the chosen row.
            val map = HashMap<String, String>()
            map.put("venderId",venderId)
            map.put("platenum",carNumAdapter.data[position].divernumber)
            (viewModel as AppointmentUloadingViewModel).wheatherPopVehicleInfoWindows(map,  PopVehicleInfoCallback(this@CheckCarnumCallback))
        }
    }

    override fun onError(data: EmptyDataMoudel) {
        with(activity){
            // carNumDialog is asserted non-null, so a null dialog throws before any prompt
            // appears.
            carNumDialog!!.dismiss()
            // Codes 201 and 206, and any code not listed, all show the same prompt with
            // SupplyNoticeClickButton, whose callbacks are empty.
            when (data.code) {
                "201" -> {
                    PopUtils.popDialogTouchOut(mContext, "温馨提示", data.msg, "取消", "确定", false, SupplyNoticeClickButton())
                }
                "202" -> {
                    PopUtils.popDialogTouchOut(mContext, "温馨提示", data.msg, "取消", "查询", true, CarNumErrorButton2())
                }
                "203" -> {
                    PopUtils.popDialogTouchOut(mContext, "温馨提示", data.msg, "取消", "确定", true, CarNumErrorButton3(this@CheckCarnumCallback))
                }
                "204" -> {
                    PopUtils.popDialogTouchOut(mContext, "温馨提示", data.msg, "取消", "确定", true, CarNumErrorButton4(this@CheckCarnumCallback))
                }
                "205" -> {
                    PopUtils.popDialogTouchOut(mContext, "温馨提示", data.msg, "取消", "立即拨打", true, CarNumErrorButton5())
                }
                "206" -> {
                    PopUtils.popDialogTouchOut(mContext, "温馨提示", data.msg, "取消", "确定", false, SupplyNoticeClickButton())
                }
                "210" -> {
                    PopUtils.popDialogTouchOut(mContext, "温馨提示", data.msg, "取消", "去完善", false, CarNumErrorButton7())
                }
                "211" -> {
                    // Code 211 builds a custom dialog instead. The code relies on views following
                    // the order of the id array, so views[0] is the title and views[1] is the
                    // attribute chooser.
                    val customDialog = CustomDialog(mContext, R.layout.dialog_chezhou, intArrayOf(R.id.title, R.id.content, R.id.tv_text_cancle, R.id.tv_text_sure), 0, false, false, Gravity.CENTER)
                    customDialog.show()
                    val views = customDialog.views
                    val carNumberTiitle = views[0] as TextView
                    val carattrbutes = views[1] as MultiLineChooseLayout
                    carNumberTiitle.text = "请选择车辆属性"
                    carattrbutes.setList(listOf("自卸车", "平板车", "侧翻车"))
                    // Index 0 is preselected, so one of the three attributes is already chosen
                    // when the dialog opens.
                    carattrbutes.setIndexItemSelected(0)
                    // CarNumChooseListener gets this callback and the chooser, so it can read the
                    // selection and reach the activity and row.
                    customDialog.setOnDialogItemClickListener(CarNumChooseListener(this@CheckCarnumCallback,carattrbutes))
                }
                "303" -> {
                    // Codes 303 and 301 share EnvironmentalProtectionClickButton and differ only
                    // in the label of the confirm button.
                    PopUtils.popDialogTouchOut(mContext, "温馨提示", data.msg, "取消", "重新上报", true, EnvironmentalProtectionClickButton())
                }
                "301" -> {
                    PopUtils.popDialogTouchOut(mContext, "温馨提示", data.msg, "取消", "上报", true, EnvironmentalProtectionClickButton())
                }
                else -> {
                    PopUtils.popDialogTouchOut(mContext, "温馨提示", data.msg, "取消", "确定", false, SupplyNoticeClickButton())
                }
            }
        }
    }
}
