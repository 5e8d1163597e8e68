/*
 * Handles a QrCodeMoudel result for AppointmentUnloadingActivity. On success it copies the
 * response's requirement flags and ids into the activity. It then fills four text views from the
 * activity's zhinengData and disables them. On error it branches on the response code: "206" opens
 * a dialog and blocks the sure button, and any other code shows the message.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.QrCodeMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

//回调
class  LoadDataCallback(private val activity: AppointmentUnloadingActivity) : AndCallBackImp<QrCodeMoudel> {
    override fun onSuccess(data: QrCodeMoudel) {
        activity.kfTimeMust = data.data.kfTimeMust
        activity.poundMust = data.data.poundMust
        activity.companyId = data.data.companynameid
        activity.venderId = data.data.venderid
        // zhinengData is read with safe calls, so when it is null each of these four fields gets
        // null text.
        activity.findViewById<TextView>(R.id.tv_unload_company).text = activity.zhinengData?.venderName
        activity.findViewById<TextView>(R.id.tv_supply_company).text = activity.zhinengData?.companyname
        activity.findViewById<TextView>(R.id.tv_mine).text = activity.zhinengData?.mineName
        activity.findViewById<TextView>(R.id.tv_goods).text = activity.zhinengData?.type
        // The prefilled values are locked so the user cannot edit what came from zhinengData.
        activity.findViewById<TextView>(R.id.tv_unload_company).isEnabled = false
        activity.findViewById<TextView>(R.id.tv_supply_company).isEnabled = false
        activity.findViewById<TextView>(R.id.tv_mine).isEnabled = false
        activity.findViewById<TextView>(R.id.tv_goods).isEnabled = false
    }

    override fun onError(data: QrCodeMoudel) {
        LogUtils.e(data.code)
        // The code is compared as a string. The dialog's click goes to LoadDataErrorClick, which
        // receives this callback. btn_sure stays disabled after the dialog.
        if (data.code == "206") {
            PopUtils.popDialogFalse(activity.mContext, "温馨提示", "该供应单位需要车辆完善信息，请完善信息后重新提交。", "", "去完善", false, LoadDataErrorClick(this))
            activity.findViewById<QMUIRoundButton>(R.id.btn_sure).isEnabled = false
        } else {
            Utils.ToastNewLong(data.msg)
        }
    }
}
