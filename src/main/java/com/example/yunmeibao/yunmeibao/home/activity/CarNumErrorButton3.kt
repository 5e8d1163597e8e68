package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.home.viewmoudel.AppointmentUloadingViewModel
import com.example.yunmeibao.yunmeibao.utils.PopUtils

/**
 * Plate-check code 203 is a warning the driver may accept: "确定" carries on with the checked plate
 * the way a passed check does (the vehicle-info window request). Cancel stops the booking of this
 * plate.
 */
class CarNumErrorButton3(private val callback: CheckCarnumCallback) : PopUtils.ClickButton {
    override fun clickSure(sure: String?) {
        with(callback.activity) {
            val map = HashMap<String, String>()
            map["venderId"] = venderId
            // The plate just warned about is sent on, as after a passed check.
            map["platenum"] = carNumAdapter.data[callback.position].divernumber
            (viewModel as AppointmentUloadingViewModel)
                .wheatherPopVehicleInfoWindows(map, PopVehicleInfoCallback(callback))
        }
    }

    /**
     * Nothing is kept, so the plate field stays as it was.
     */
    override fun clickCancle(cancle: String?) {
    }
}
