package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.viewmoudel.AppointmentUloadingViewModel
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.example.yunmeibao.yunmeibao.weight.MultiLineChooseLayout

/**
 * Buttons of the "请选择车辆属性" dialog opened for plate-check code 211. Confirming keeps the
 * chosen attribute on the booking screen (chezhou) and carries on with the checked plate the way
 * a passed check does: the vehicle-info window request for that plate.
 */
class CarNumChooseListener(
    private val callback: CheckCarnumCallback,
    private val attributes: MultiLineChooseLayout
) : CustomDialog.OnCustomDialogItemClickListener {

    override fun OnCustomDialogItemClick(dialog: CustomDialog?, view: View?) {
        when (view?.id) {
            // Cancel stops the check: no attribute is kept and no request follows.
            R.id.tv_text_cancle -> dialog?.dismiss()
            R.id.tv_text_sure -> {
                // The first option is preselected by the caller, so a choice always exists here.
                callback.activity.chezhou = attributes.selectedItemText ?: ""
                dialog?.dismiss()
                with(callback.activity) {
                    val map = HashMap<String, String>()
                    map["venderId"] = venderId
                    // callback.position is the row whose plate was checked, so the same plate is
                    // sent on.
                    map["platenum"] = carNumAdapter.data[callback.position].divernumber
                    (viewModel as AppointmentUloadingViewModel)
                        .wheatherPopVehicleInfoWindows(map, PopVehicleInfoCallback(callback))
                }
            }
        }
    }
}
