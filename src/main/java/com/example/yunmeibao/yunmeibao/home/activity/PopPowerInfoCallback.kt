package com.example.yunmeibao.yunmeibao.home.activity

import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

/**
 * Last step of the plate check started by CheckCarnumCallback: the factory's popup notice
 * (popPowerInfo, "弹框信息"). A notice in data is shown first and the plate is taken once it is
 * confirmed; without one, or when the request is refused, the plate is taken at once.
 *
 * Taking the plate fills the booking form's plate, driver and phone from the checked row and
 * closes the plate list.
 *
 * Reached both after the vehicle-info dialog (from PopVehicleDialogClickListener) and when no
 * vehicle-info dialog was needed (from PopVehicleInfoCallback.onError).
 */
class PopPowerInfoCallback(private val checkCarnumCallback: CheckCarnumCallback) : AndCallBackImp<EmptyDataMoudel> {

    /**
     * Both routes end on the same booking screen and the same checked row.
     */
    constructor(listener: PopVehicleDialogClickListener) : this(listener.popVehicleCallback.checkCarnumCallback)

    constructor(callback: PopVehicleInfoCallback) : this(callback.checkCarnumCallback)

    override fun onSuccess(data: EmptyDataMoudel) {
        // Empty or null data means there is no notice, so the plate is taken without a prompt.
        if (StringUtils.isEmpty(data.data)) {
            takePlate()
            return
        }
        // Only clickSure takes the plate; clickCancle leaves the plate list open and the form
        // unchanged.
        PopUtils.popDialogFalse(checkCarnumCallback.activity.mContext, "温馨提示", data.data, "", "确定", false,
            object : PopUtils.ClickButton {
                override fun clickSure(sure: String?) {
                    takePlate()
                }

                override fun clickCancle(cancle: String?) {
                }
            })
    }

    /**
     * A refused notice request does not stop the booking.
     */
    override fun onError(data: EmptyDataMoudel) {
        takePlate()
    }

    private fun takePlate() {
        with(checkCarnumCallback.activity) {
            // The row is read again here through position; nothing from the check itself is kept.
            val car = carNumAdapter.data[checkCarnumCallback.position]
            mobile = car.mobile
            drivername = car.drivername
            findViewById<TextView>(R.id.tv_choose_carnum).text = car.divernumber
            carNumDialog?.dismiss()
        }
    }
}
