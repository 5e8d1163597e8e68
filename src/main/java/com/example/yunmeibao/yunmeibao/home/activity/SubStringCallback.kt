/*
 * Applies a QrCodeMoudel result to AppointmentUnloadingActivity, using three prepared strings in
 * result for the company and mine fields and an Intent for a follow-up screen. On success it
 * stores the response's flags and ids in the activity, then fills and locks the fields. Each "1"
 * flag then opens a dialog or the follow-up screen, or changes the weight inputs, the bank section
 * or the empty-vehicle layout. On error, codes 206, 207 and 208 open dialogs whose click handlers
 * receive this callback, and any other code shows the message.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.QrCodeMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 * result must hold at least three entries; with fewer, result[2] throws IndexOutOfBoundsException.
 */
class  SubStringCallback(val activity: AppointmentUnloadingActivity, private val result: List<String>, private val intent: Intent) : AndCallBackImp<QrCodeMoudel> {
    override fun onSuccess(data: QrCodeMoudel) {
        activity.kfTimeMust = data.data.kfTimeMust
        activity.poundMust = data.data.poundMust
        activity.ischezhou = data.data.checkCarAxle
        activity.companyId = data.data.companynameid
        activity.venderId = data.data.venderid
        activity.findViewById<TextView>(R.id.tv_unload_company).text = result[0]
        activity.findViewById<TextView>(R.id.tv_supply_company).text = result[1]
        activity.findViewById<TextView>(R.id.tv_mine).text = result[2]
        // The goods text comes from the response, not from result.
        activity.findViewById<TextView>(R.id.tv_goods).text = data.data.appointmentProduct
        activity.findViewById<TextView>(R.id.tv_unload_company).isEnabled = false
        activity.findViewById<TextView>(R.id.tv_supply_company).isEnabled = false
        activity.findViewById<TextView>(R.id.tv_mine).isEnabled = false
        activity.findViewById<TextView>(R.id.tv_goods).isEnabled = false

        // This check and the sealAuth check are independent, so both can run, and each sets
        // enterType to "0".
        if (data.data.uploadIdCardPicFlag == "1") {
            activity.enterType = "0"
            activity.showEpidemicDialog()
        }
        if (data.data.sealAuth == "1") {
            activity.enterType = "0"
            // These extras read venderId and the text views set above, so this block must stay
            // after them. The screen is started with request code 10.
            intent.putExtra("venderId", activity.venderId)
            intent.putExtra("companyName", activity.findViewById<TextView>(R.id.tv_supply_company).text.toString())
            intent.putExtra("mine", activity.findViewById<TextView>(R.id.tv_mine).text.toString())
            activity.startActivityForResult(intent, 10)
        }
        // There is no else branch, so once the weight inputs are disabled, this callback never
        // enables them again.
        if (data.data.poundSwitch == "1") {
            activity.findViewById<EditText>(R.id.edt_gross_weight).isEnabled = false
            activity.findViewById<EditText>(R.id.edt_tare_weight).isEnabled = false
            activity.findViewById<ImageView>(R.id.iv_gross_weight).visibility = activity.VISIBLE
            activity.findViewById<ImageView>(R.id.iv_tare_weight).visibility = activity.VISIBLE
        }
        // 开票开关为"1"时显示银行信息
        activity.invoiceSwitch = data.data.invoiceSwitch
        // Both branches set the bank row's visibility, so a later response with a value other than
        // "1" hides it again.
        if (activity.invoiceSwitch == "1") {
            activity.findViewById<LinearLayout>(R.id.ll_bank).visibility = activity.VISIBLE
        } else {
            activity.findViewById<LinearLayout>(R.id.ll_bank).visibility = activity.GONE
        }
        // activity.activity is force-unwrapped and throws if null. signaturePic is replaced only
        // when the launching intent carries a non-empty value.
        if (!StringUtils.isEmpty(activity.activity!!.intent.getStringExtra("signaturePic"))) {
            activity.signaturePic = activity.activity!!.intent.getStringExtra("signaturePic").toString()
        }
        activity.getTonsCheckRule()
        activity.emptyAppoint = data.data.emptyAppoint
        // The rows are only hidden here; no branch in this callback shows them again when
        // emptyAppoint is not "1".
        if (activity.emptyAppoint == "1") {
            // 空车预约：隐藏重量与矿发时间等项，显示空车项
            activity.findViewById<LinearLayout>(R.id.ll_maozhong).visibility = activity.GONE
            activity.findViewById<LinearLayout>(R.id.ll_pizhong).visibility = activity.GONE
            activity.findViewById<LinearLayout>(R.id.ll_kuangfatime).visibility = activity.GONE
            activity.findViewById<LinearLayout>(R.id.ll_zhuangcheb).visibility = activity.GONE
            activity.findViewById<LinearLayout>(R.id.ll_kongche).visibility = activity.VISIBLE
        }
    }

    override fun onError(data: QrCodeMoudel) {
        // Only code 206 also disables btn_sure; the 207 and 208 dialogs leave it as it is.
        if (data.code == "206") {
            PopUtils.popDialogFalse(activity.mContext, "温馨提示", "该供应单位需要车辆完善信息，请完善信息后重新提交。", "", "去完善", false, SubStringCompleteClick206(this))
            activity.findViewById<QMUIRoundButton>(R.id.btn_sure).isEnabled = false
        } else if (data.code == "207") {
            PopUtils.popDialogFalse(activity.mContext, "温馨提示", "该厂家需要实名认证，请实名认证后重新提交。", "", "去完善", false, SubStringCompleteClick207(this))
        } else if (data.code == "208") {
            // For code 208, the dialog text is the server's msg rather than a fixed message.
            PopUtils.popDialogFalse(activity.mContext, "温馨提示", data.msg, "", "去完善", false, SubStringCompleteClick208(this))
        } else {
            Utils.ToastNewLong(data.msg)
        }
    }
}
