/*
 * Receives the vehicle-info response for the row chosen in CheckCarnumCallback. On success it
 * shows a dialog with the row's plate, tie positions and box dimensions plus a red notice, and
 * hands button clicks to PopVehicleDialogClickListener along with the same data. On error it shows
 * nothing and requests power info directly. On success, the power-info request waits until the
 * dialog's cancel button passes its checks.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.text.Html
import android.view.Gravity
import android.widget.TextView
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.PopVehicleInfoWindowsMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.AppointmentUloadingViewModel
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

class PopVehicleInfoCallback(val checkCarnumCallback: CheckCarnumCallback): AndCallBackImp<PopVehicleInfoWindowsMoudel> {
    override fun onSuccess(data: PopVehicleInfoWindowsMoudel) {
        // The order of the id array sets the indexes into views. Positions 0 to 6 are filled
        // below, and the last two are the buttons the listener handles.
        val customDialog = CustomDialog(checkCarnumCallback.activity.mContext, R.layout.dialog_custom_tip, intArrayOf(R.id.tv_plate, R.id.tv_text_location, R.id.tv_text_room_length, R.id.tv_text_room_width, R.id.tv_boxheight, R.id.tv_bottomboardheight, R.id.tv_text_tips, R.id.tv_text_cancle, R.id.tv_text_sure), 0, false, true, Gravity.CENTER)
        customDialog.show()
        val views = customDialog.views
        (views.get(0) as TextView).text = checkCarnumCallback.activity.carNumAdapter.data[checkCarnumCallback.position].divernumber
        (views.get(1) as TextView).text = data.data.tiepiece
        (views.get(2) as TextView).text = "厢长：" + data.data.length + "m"
        (views.get(3) as TextView).text = "厢宽：" + data.data.width + "m"
        (views.get(4) as TextView).text = "厢高：" + data.data.boxheight + "m"
        (views.get(5) as TextView).text = "底板高：" + data.data.height + "m"
        (views.get(6) as TextView).text = Html.fromHtml("<font color=\"#ff0000\">如更换/改装车厢，需厂家确认后再扫码登记。</font>")
        // The listener gets this callback, so it can reach checkCarnumCallback, and through it the
        // activity and position.
        customDialog.setOnDialogItemClickListener(PopVehicleDialogClickListener(this,data))
    }

    /**
     * On error no dialog is shown; the flow goes straight on to the power-info request with
     * PopPowerInfoCallback.
     */
    override fun onError(data: PopVehicleInfoWindowsMoudel) {
        val map = HashMap<String, String>()
        map.put("venderId",checkCarnumCallback.activity.venderId)
        (checkCarnumCallback.activity.viewModel as AppointmentUloadingViewModel)
                .popPowerInfo(map, PopPowerInfoCallback(this))
    }
}
