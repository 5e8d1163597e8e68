/*
 * Validates the appointment-unloading form when the submit view is clicked. Depending on the
 * activity's flags, it then either forwards the form to a payment-upload screen or opens a
 * confirmation dialog that shows the weights. It keeps only a reference to
 * AppointmentUnloadingActivity, and on every click it reads that activity's fields and looks up
 * its views by id, so nothing carries over between clicks. Checks run in a fixed order, and the
 * first failure shows a long toast and returns. When emptyAppoint is "1", the weight, bank,
 * weighbridge-slip and send-time checks are skipped and the data goes to "/UI/UploadPayActivity"
 * through ARouter; otherwise the remaining checks run and the dialog opens.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog

import java.text.DecimalFormat

/**
 * The listener holds no state of its own, so its outcome depends only on the activity's current
 * fields and view text at the moment of the click.
 */
class UnloadingSubmitClickListener(private val activity: AppointmentUnloadingActivity) : View.OnClickListener {


    /**
     * The checks form a chain of early returns. The first empty or invalid value produces exactly
     * one toast and ends the click, so each tap shows at most one message.
     */
    override fun onClick(v: View) {
        // The date is read from an activity field, not from a view, so a null or empty
        // appointmentTime blocks submission before any view lookup happens.
        if (StringUtils.isEmpty(activity.appointmentTime)) {
            Utils.ToastNewLong("请选择卸货日期")
            return
        }
        val tvUnloadCompany: TextView = activity.findViewById(R.id.tv_unload_company)
        if (StringUtils.isEmpty(tvUnloadCompany.text.toString())) {
            Utils.ToastNewLong("请选择卸货厂家")
            return
        }
        val tvSupplyCompany: TextView = activity.findViewById(R.id.tv_supply_company)
        if (StringUtils.isEmpty(tvSupplyCompany.text.toString())) {
            Utils.ToastNewLong("请选择供应单位")
            return
        }
        val tvMine: TextView = activity.findViewById(R.id.tv_mine)
        if (StringUtils.isEmpty(tvMine.text.toString())) {
            Utils.ToastNewLong("请选择矿点")
            return
        }

        val goods: TextView = activity.findViewById(R.id.tv_goods)
        if (StringUtils.isEmpty(goods.text.toString())) {
            Utils.ToastNewLong("请选择货品")
            return
        }

        val chooseCarnum: TextView = activity.findViewById(R.id.tv_choose_carnum)
        // The CharSequence is passed as it is rather than converted with toString(); only
        // emptiness is tested, so the result is the same as in the checks above.
        if (StringUtils.isEmpty(chooseCarnum.text)) {
            Utils.ToastNewLong("请选择车牌号")
            return
        }
        // Both weight fields are looked up before the branch because both paths use them: the
        // empty-appointment path forwards their raw text, and the normal path parses and validates
        // them.
        val edtGrossWeight: EditText = activity.findViewById(R.id.edt_gross_weight)
        val edtTareWeight: EditText = activity.findViewById(R.id.edt_tare_weight)
        // On this path the weights are forwarded as typed, without numeric or range checks, and
        // the method returns right after navigating.
        if (activity.emptyAppoint == "1") {
            // The images list is spread over 18 fixed slots, and any slot past the end of the list
            // becomes an empty string. For example, with 3 images, sealPicOne to sealPicThree hold
            // them and the other fifteen are "". Entries after the eighteenth are not forwarded.
            val sealPicOne = if (activity.images.size > 0) activity.images[0] else ""
            val sealPicTwo = if (activity.images.size > 1) activity.images[1] else ""
            val sealPicThree = if (activity.images.size > 2) activity.images[2] else ""
            val sealPicFour = if (activity.images.size > 3) activity.images[3] else ""
            val sealPicFive = if (activity.images.size > 4) activity.images[4] else ""
            val sealPicSix = if (activity.images.size > 5) activity.images[5] else ""
            val sealPicSeven = if (activity.images.size > 6) activity.images[6] else ""
            val sealPicEight = if (activity.images.size > 7) activity.images[7] else ""
            val sealPicNine = if (activity.images.size > 8) activity.images[8] else ""
            val sealPicTen = if (activity.images.size > 9) activity.images[9] else ""
            val sealPicEleven = if (activity.images.size > 10) activity.images[10] else ""
            val sealPicTwelve = if (activity.images.size > 11) activity.images[11] else ""
            val sealPicThirteen = if (activity.images.size > 12) activity.images[12] else ""
            val sealPicFourteen = if (activity.images.size > 13) activity.images[13] else ""
            val sealPicFifteen = if (activity.images.size > 14) activity.images[14] else ""
            val sealPicSixteen = if (activity.images.size > 15) activity.images[15] else ""
            val sealPicSeventeen = if (activity.images.size > 16) activity.images[16] else ""
            val sealPicEighteen = if (activity.images.size > 17) activity.images[17] else ""
            var QCODEMO = ""
            var QCODEJIA = ""
            // Builds a comma-separated string with no trailing comma: ["a","b","c"] becomes
            // "a,b,c", and an empty list gives "". The result is sent as sealCodeEnc, while the
            // same join of qcodeJielist below is sent as sealCodeDec.
            for (i in 0 until activity.qcodeMilist.size) {
                QCODEMO += if (i + 1 < activity.qcodeMilist.size) {
                    activity.qcodeMilist[i] + ","
                } else {
                    activity.qcodeMilist[i]
                }
            }
            for (i in 0 until activity.qcodeJielist.size) {
                QCODEJIA += if (i + 1 < activity.qcodeJielist.size) {
                    activity.qcodeJielist[i] + ","
                } else {
                    activity.qcodeJielist[i]
                }
            }
            // The ydId extra is forwarded only when the intent also carries a non-empty
            // "unloadingDate" extra; otherwise an empty string is sent.
            var ydId = if (!StringUtils.isEmpty(activity.intent.getStringExtra("unloadingDate"))) "${activity.intent.getStringExtra("ydId")}" else ""
            val tvSendTime: TextView = activity.findViewById(R.id.tv_send_time)

            // Every value goes as a string extra, with type fixed to "0". The seal, certificate
            // and signature values come straight from the activity's fields.
            ARouter.getInstance().build("/UI/UploadPayActivity")
                    .withString("type", "0")
                    .withString("price", activity.price)
                    .withString("venderId", activity.venderId)
                    .withString("mine", tvMine.text.toString())
                    .withString("date", "${activity.appointmentTime}")
                    .withString("venderName", tvUnloadCompany.text.toString())
                    .withString("companyName", tvSupplyCompany.text.toString())
                    .withString("companyId", activity.companyId)
                    .withString("appointmentProduct", goods.text.toString())
                    .withString("rough", edtGrossWeight.text.toString())
                    .withString("tare", edtTareWeight.text.toString())
                    .withString("mobile", activity.mobile)
                    .withString("drivername", activity.drivername)
                    .withString("miningTime", tvSendTime.text.toString())
                    .withString("poundPic", activity.poundPic)
                    .withString("plateNumber", chooseCarnum.text.toString())
                    .withString("supplyNoticeId", activity.supplyNoticeId)
                    .withString("itineraryCard", activity.picture1)
                    .withString("idCardPic", activity.pictureCard)
                    .withString("healthCard", activity.picture2)
                    .withString("covidCertificate", activity.covidCertificate)
                    .withString("contiguityInspection", activity.picture4)
                    .withString("sealPicOne", sealPicOne)
                    .withString("sealPicTwo", sealPicTwo)
                    .withString("sealPicThree", sealPicThree)
                    .withString("sealPicFour", sealPicFour)
                    .withString("sealPicFive", sealPicFive)
                    .withString("sealPicSix", sealPicSix)
                    .withString("sealPicSeven", sealPicSeven)
                    .withString("sealPicEight", sealPicEight)
                    .withString("sealPicNine", sealPicNine)
                    .withString("sealPicTen", sealPicTen)
                    .withString("sealPicEleven", sealPicEleven)
                    .withString("sealPicTwelve", sealPicTwelve)
                    .withString("sealPicThirteen", sealPicThirteen)
                    .withString("sealPicFourteen", sealPicFourteen)
                    .withString("sealPicFifteen", sealPicFifteen)
                    .withString("sealPicSixteen", sealPicSixteen)
                    .withString("sealPicSeventeen", sealPicSeventeen)
                    .withString("sealPicEighteen", sealPicEighteen)
                    .withString("sealCodeDec", QCODEJIA)
                    .withString("sealCodeEnc", QCODEMO)
                    .withString("shipAddress", activity.shipAddress)
                    .withString("bankCard", activity.cardnum)
                    .withString("signaturePic", activity.signaturePic)
                    .withString("ydId", ydId)
                    .withString("emptyPic", activity.kongPic).navigation()
            // Returning here keeps the empty-appointment flow from also reaching the weight checks
            // and the confirmation dialog.
            return
        }
        if (StringUtils.isEmpty(edtGrossWeight.text.toString()) || edtGrossWeight.text.toString().toDoubleOrNull() == null) {
            Utils.ToastNewLong("请输入矿发毛重")
            return
        }
        if (StringUtils.isEmpty(edtTareWeight.text.toString()) || edtTareWeight.text.toString().toDoubleOrNull() == null) {
            Utils.ToastNewLong("请输入矿发皮重")
            return
        }
        // When invoiceSwitch is "1", a bank card must have been chosen; otherwise the bank view is
        // not checked at all.
        if (activity.invoiceSwitch=="1") {
            val tv_bank: TextView = activity.findViewById(R.id.tv_bank)
            if (StringUtils.isEmpty(tv_bank.text.toString())) {
                Utils.ToastNewLong("请选择银行卡")
                return
            }
        }
        // The gross weight must be strictly greater than the tare. Gross 30 with tare 30 is
        // rejected, as is gross 29.9 with tare 30.
        if (edtGrossWeight.text.toString().toDouble() <= edtTareWeight.text.toString().toDouble()) {
            Utils.ToastNewLong("皮重不能大于或等于毛重")
            return
        }
        //校验重量
        if (activity.tonsCheckRuleData != null) {
            // Type "1" applies one fixed range to every vehicle. The bounds are inclusive: with
            // maxTare 20, a tare of 20 passes and 20.01 is rejected. The fields prefixed "mix" are
            // used as lower bounds.
            if (activity.tonsCheckRuleData!!.type == "1") {
                if (edtTareWeight.text.toString().toDouble() > activity.tonsCheckRuleData!!.maxTare.toDouble()) {
                    Utils.ToastNewLong("皮重不得高于" + activity.tonsCheckRuleData!!.maxTare + "吨")
                    return
                }
                if (edtTareWeight.text.toString().toDouble() < activity.tonsCheckRuleData!!.mixTare.toDouble()) {
                    Utils.ToastNewLong("皮重不得低于" + activity.tonsCheckRuleData!!.mixTare + "吨")
                    return
                }

                if (edtGrossWeight.text.toString().toDouble() > activity.tonsCheckRuleData!!.maxGross.toDouble()) {
                    Utils.ToastNewLong("毛重不得高于" + activity.tonsCheckRuleData!!.maxGross + "吨")
                    return
                }
                if (edtGrossWeight.text.toString().toDouble() < activity.tonsCheckRuleData!!.mixGross.toDouble()) {
                    Utils.ToastNewLong("毛重不得低于" + activity.tonsCheckRuleData!!.mixGross + "吨")
                    return
                }
            }
        }
        if (activity.tonsCheckRuleData != null) {
            // Type "2" picks the bounds by the axle description in chezhou. Because the when has
            // no else branch, any value other than the two listed skips the range checks entirely.
            if (activity.tonsCheckRuleData!!.type == "2") {
                //2，分车轴校验规则
                when (activity.chezhou) { //是不是六轴，还是四轴车
                    "四轴" -> {
                        if (edtTareWeight.text.toString().toDouble() > activity.tonsCheckRuleData!!.fourAxisMaxTare.toDouble()) {
                            Utils.ToastNewLong("皮重不得高于" + activity.tonsCheckRuleData!!.fourAxisMaxTare + "吨")
                            return
                        }
                        if (edtTareWeight.text.toString().toDouble() < activity.tonsCheckRuleData!!.fourAxisMixTare.toDouble()) {
                            Utils.ToastNewLong("皮重不得低于" + activity.tonsCheckRuleData!!.fourAxisMixTare + "吨")
                            return
                        }
                        if (edtGrossWeight.text.toString().toDouble() > activity.tonsCheckRuleData!!.fourAxisMaxGross.toDouble()) {
                            Utils.ToastNewLong("毛重不得高于" + activity.tonsCheckRuleData!!.fourAxisMaxGross + "吨")
                            return
                        }
                        if (edtGrossWeight.text.toString().toDouble() < activity.tonsCheckRuleData!!.fourAxisMixGross.toDouble()) {
                            Utils.ToastNewLong("毛重不得低于" + activity.tonsCheckRuleData!!.fourAxisMixGross + "吨")
                            return
                        }
                    }
                    "六轴" -> {
                        if (edtTareWeight.text.toString().toDouble() > activity.tonsCheckRuleData!!.sixAxisMaxTare.toDouble()) {
                            Utils.ToastNewLong("皮重不得高于" + activity.tonsCheckRuleData!!.sixAxisMaxTare + "吨")
                            return
                        }
                        if (edtTareWeight.text.toString().toDouble() < activity.tonsCheckRuleData!!.sixAxisMixTare.toDouble()) {
                            Utils.ToastNewLong("皮重不得低于" + activity.tonsCheckRuleData!!.sixAxisMixTare + "吨")
                            return
                        }
                        if (edtGrossWeight.text.toString().toDouble() > activity.tonsCheckRuleData!!.sixAxisMaxGross.toDouble()) {
                            Utils.ToastNewLong("毛重不得高于" + activity.tonsCheckRuleData!!.sixAxisMaxGross + "吨")
                            return
                        }
                        if (edtGrossWeight.text.toString().toDouble() < activity.tonsCheckRuleData!!.sixAxisMixGross.toDouble()) {
                            Utils.ToastNewLong("毛重不得低于" + activity.tonsCheckRuleData!!.sixAxisMixGross + "吨")
                            return
                        }
                    }
                }
            }
        }
        //净重是否要录入
        if (activity.tonsCheckRuleData != null) {
            // Net weight is asked for only when the rule's fillNetFlag is "1"; without a rule
            // object, the net field is ignored.
            if (activity.tonsCheckRuleData!!.fillNetFlag == "1") {
                val edtJingzhong: EditText = activity.findViewById(R.id.edt_jingzhong)
                if (StringUtils.isEmpty(edtJingzhong.text.toString()) || edtJingzhong.text.toString().toDoubleOrNull() == null) {
                    Utils.ToastNewLong("请输入矿发净重")
                    return
                }
                // The typed net weight must equal gross minus tare, within a tolerance of 1e-10
                // that only absorbs floating-point rounding. With gross 49.5 and tare 16.2, typing
                // 33.3 or 33.30 passes, but 33.29 is rejected.
                if (Math.abs((edtGrossWeight.text.toString().toDouble() - edtTareWeight.text.toString().toDouble()) - edtJingzhong.text.toString()
                                .toDouble()) > 0.0000000001) {
                    Utils.ToastNewLong("请填写正确的净重")
                    return
                }
            }
        }
        // Three independent conditions can each require the weighbridge slip: poundMust set to
        // "1", invoiceSwitch set to "1", or a non-empty "unloadingDate" extra. Each is tested on
        // its own and shows the same toast.
        if (activity.poundMust == "1"&&activity.poundPic=="") {//装车磅单必传
            Utils.ToastNewLong("请上传装车磅单")
            return
        }
        if (activity.invoiceSwitch=="1"&&activity.poundPic=="") {//装车磅单必传
            Utils.ToastNewLong("请上传装车磅单")
            return
        }
        if (!StringUtils.isEmpty(activity.intent.getStringExtra("unloadingDate"))) {
            if (activity.poundPic=="") {
                Utils.ToastNewLong("请上传装车磅单")
                return
            }
        }
        // The send-time view is required only when kfTimeMust is "1". The empty-appointment path
        // forwards this view's text without checking it.
        if (activity.kfTimeMust == "1") {//矿发时间是否必选
            val tvSendTimeCheckTime: TextView = activity.findViewById(R.id.tv_send_time)
            if (StringUtils.isEmpty(tvSendTimeCheckTime.text.toString())) {
                Utils.ToastNewLong("请选择矿发时间")
                return
            }
        }
        // The id array fixes positions used below: index 1 is tv_gross, 2 is tv_tare, 3 is
        // tv_jingzhong and 4 is tv_text_content. The texts are written by position, so reordering
        // this array changes which view gets which value.
        var dialog = CustomDialog(activity,
                R.layout.dialog_custom_upload,
                intArrayOf(R.id.title, R.id.tv_gross, R.id.tv_tare, R.id.tv_jingzhong, R.id.tv_text_content, R.id.tv_text_cancle, R.id.tv_text_sure)
                , 0, false, false, Gravity.CENTER)
        // The dialog is shown first, and its text views are filled afterwards from the validated
        // field values.
        dialog.show()
        // Index 4 gets a warning built with Html.fromHtml, with part of the text wrapped in a red
        // font tag. After that, the dialog's item clicks are handed to
        // UnloadingDialogClickListener, built around an UnloadingDialogHolder for this activity.
        var listViewitems = dialog.views
        // The ".00" pattern always shows two decimals and drops the leading zero below 1: 33.3
        // shows as "33.30" and 0.5 as ".50". The net figure shown is recomputed as gross minus
        // tare rather than taken from the typed net field, so it matches the check above only to
        // two decimals.
        val df = DecimalFormat(".00")
        (listViewitems[1] as TextView).text =
                df.format(edtGrossWeight.text.toString().toDouble())
        (listViewitems[2] as TextView).text =
                df.format(edtTareWeight.text.toString().toDouble())
        (listViewitems[3] as TextView).text =
                df.format((edtGrossWeight.text.toString().toDouble() -
                        edtTareWeight.text.toString().toDouble()))
        (listViewitems[4] as TextView).text = Html.fromHtml("请认真核对" + "<font color=\"#ff0000\">" + "毛重、皮重" + "</font>" + "数据，如有误或超载，可能会导致无法卸货、无法结算运费，后果自负。")
        //添加事件监听
        dialog.setOnDialogItemClickListener(UnloadingDialogClickListener(UnloadingDialogHolder(activity)))
    }
}
