/*
 * Checks and forwards an unloading appointment when the user confirms a CustomDialog. On confirm
 * it computes net tons as gross minus tare and sends them with venderId to
 * AppointmentUloadingViewModel.checkTones. Only when that check succeeds does onSuccess gather the
 * activity's state into string extras for an ARouter navigation to /UI/UploadPayActivity: up to
 * eighteen images, two comma-joined code lists, ydId and several view texts. On error the server
 * message is toasted and there is no navigation. Everything is read from holder.activity when each
 * step runs, so the activity's fields and views must be filled before confirm.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.AppointmentUloadingViewModel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

/**
 * Bound to one UnloadingDialogHolder; everything it reads goes through holder.activity, so it
 * keeps no state of its own.
 */
class UnloadingDialogClickListener(private val holder: UnloadingDialogHolder) : CustomDialog.OnCustomDialogItemClickListener {

    /**
     * Dispatches on the clicked view's id. A null view gives a null id and falls into the empty
     * else branch, as does any id other than cancel or confirm.
     */
    override fun OnCustomDialogItemClick(dialog: CustomDialog?, view: View?) {
        when (view?.id) {
            // Cancel only closes the dialog; no request is made.
            R.id.tv_text_cancle -> dialog?.dismiss()
            R.id.tv_text_sure -> {
                // The dialog is closed before the check starts, so it is gone whether checkTones
                // later succeeds or fails.
                dialog?.dismiss()
                var params = HashMap<String, String>()
                // venderId goes both into the check request and, later, into the route extras.
                params.put("venderId", holder.activity.venderId)
                // Views are looked up on the activity each time rather than cached, so they must
                // exist in its current layout.
                var edt_gross_weight = holder.activity.findViewById<EditText>(R.id.edt_gross_weight)
                var tons = edt_gross_weight.text.toString().toDouble()
                var edt_tare_weight = holder.activity.findViewById<EditText>(R.id.edt_tare_weight)
                // Net weight is gross minus tare, for example 49.5 - 17.5 = 32.0. A tare larger
                // than the gross gives a negative value, which is sent as it is.
                tons = tons - edt_tare_weight.text.toString().toDouble()
                // Double.toString keeps the decimal part, so 32.0 goes out as "32.0", not "32".
                params.put("tons", tons.toString())
                (holder.activity.viewModel as AppointmentUloadingViewModel).checkTones(params, object : AndCallBackImp<EmptyDataMoudel> {
                    override fun onSuccess(data: EmptyDataMoudel) {
                        // Images are spread over eighteen fixed slots by position: slot n gets
                        // images[n-1] when the list is long enough, otherwise "". With three
                        // images, One to Three are filled and Four to Eighteen stay "".
                        var sealPicOne = ""
                        if (holder.activity.images.size > 0) {
                            sealPicOne = holder.activity.images[0]
                        }
                        var sealPicTwo = ""
                        if (holder.activity.images.size > 1) {
                            sealPicTwo = holder.activity.images[1]
                        }
                        var sealPicThree = ""
                        if (holder.activity.images.size > 2) {
                            sealPicThree = holder.activity.images[2]
                        }

                        var sealPicFour = ""
                        if (holder.activity.images.size > 3) {
                            sealPicFour = holder.activity.images[3]
                        }
                        var sealPicFive = ""
                        if (holder.activity.images.size > 4) {
                            sealPicFive = holder.activity.images[4]
                        }
                        var sealPicSix = ""
                        if (holder.activity.images.size > 5) {
                            sealPicSix = holder.activity.images[5]
                        }
                        var sealPicSeven = ""
                        if (holder.activity.images.size > 6) {
                            sealPicSeven = holder.activity.images[6]
                        }
                        var sealPicEight = ""
                        if (holder.activity.images.size > 7) {
                            sealPicEight = holder.activity.images[7]
                        }
                        var sealPicNine = ""
                        if (holder.activity.images.size > 8) {
                            sealPicNine = holder.activity.images[8]
                        }
                        var sealPicTen = ""
                        if (holder.activity.images.size > 9) {
                            sealPicTen = holder.activity.images[9]
                        }
                        var sealPicEleven = ""
                        if (holder.activity.images.size > 10) {
                            sealPicEleven = holder.activity.images[10]
                        }
                        var sealPicTwelve = ""
                        if (holder.activity.images.size > 11) {
                            sealPicTwelve = holder.activity.images[11]
                        }
                        var sealPicThirteen = ""
                        if (holder.activity.images.size > 12) {
                            sealPicThirteen = holder.activity.images[12]
                        }
                        var sealPicFourteen = ""
                        if (holder.activity.images.size > 13) {
                            sealPicFourteen = holder.activity.images[13]
                        }
                        var sealPicFifteen = ""
                        if (holder.activity.images.size > 14) {
                            sealPicFifteen = holder.activity.images[14]
                        }
                        var sealPicSixteen = ""
                        if (holder.activity.images.size > 15) {
                            sealPicSixteen = holder.activity.images[15]
                        }
                        var sealPicSeventeen = ""
                        if (holder.activity.images.size > 16) {
                            sealPicSeventeen = holder.activity.images[16]
                        }
                        // Eighteen is the last slot, so an image at index 18 or later is not
                        // passed on.
                        var sealPicEighteen = ""
                        if (holder.activity.images.size > 17) {
                            sealPicEighteen = holder.activity.images[17]
                        }

                        // Joins qcodeMilist with commas, adding one only when another element
                        // follows. So ["a","b","c"] gives "a,b,c" and an empty list gives "".
                        var sealCodeEnc = ""
                        for (index in 0 until holder.activity.qcodeMilist.size) {
                            sealCodeEnc += if (index + 1 < holder.activity.qcodeMilist.size) {
                                holder.activity.qcodeMilist[index] + ","
                            } else {
                                holder.activity.qcodeMilist[index]
                            }
                        }
                        // Joins qcodeJielist the same way. This result is sent as sealCodeDec,
                        // while the previous one is sent as sealCodeEnc.
                        var sealCodeDec = ""
                        for (index in 0 until holder.activity.qcodeJielist.size) {
                            sealCodeDec += if (index + 1 < holder.activity.qcodeJielist.size) {
                                holder.activity.qcodeJielist[index] + ","
                            } else {
                                holder.activity.qcodeJielist[index]
                            }
                        }
                        // ydId stays "" unless the launching intent carries a non-empty
                        // "unloadingDate" extra. In that case it is read from the "ydId" extra.
                        // getStringExtra returns null when that extra is absent, and calling
                        // toString on null gives the text "null".
                        var ydId = ""
                        if (!StringUtils.isEmpty(holder.activity.intent.getStringExtra("unloadingDate"))) {
                            ydId = holder.activity.intent.getStringExtra("ydId").toString()
                        }
                        // All route extras are strings. Mine, dates, plate number, goods and
                        // company names are read again from the views here rather than taken from
                        // params. So rough and tare go out as the raw field text, not as the
                        // computed tons, and type is always "0".
                        ARouter.getInstance().build("/UI/UploadPayActivity")
                                .withString("type", "0")
                                .withString("price", holder.activity.price)
                                .withString("venderId", holder.activity.venderId)
                                .withString("mine", holder.activity.findViewById<TextView>(R.id.tv_mine).text.toString())
                                .withString("date", holder.activity.appointmentTime.toString())
                                .withString("venderName", holder.activity.findViewById<TextView>(R.id.tv_unload_company).text.toString())
                                .withString("companyName", holder.activity.findViewById<TextView>(R.id.tv_supply_company).text.toString())
                                .withString("companyId", holder.activity.companyId)
                                .withString("appointmentProduct", holder.activity.findViewById<TextView>(R.id.tv_goods).text.toString())
                                .withString("rough", holder.activity.findViewById<EditText>(R.id.edt_gross_weight).text.toString())
                                .withString("tare", holder.activity.findViewById<EditText>(R.id.edt_tare_weight).text.toString())
                                .withString("mobile", holder.activity.mobile)
                                .withString("drivername", holder.activity.drivername)
                                .withString("miningTime", holder.activity.findViewById<TextView>(R.id.tv_send_time).text.toString())
                                .withString("poundPic", holder.activity.poundPic)
                                .withString("plateNumber", holder.activity.findViewById<TextView>(R.id.tv_choose_carnum).text.toString())
                                .withString("supplyNoticeId", holder.activity.supplyNoticeId)
                                .withString("itineraryCard", holder.activity.picture1)
                                .withString("idCardPic", holder.activity.pictureCard)
                                .withString("healthCard", holder.activity.picture2)
                                .withString("covidCertificate", holder.activity.covidCertificate)
                                .withString("contiguityInspection", holder.activity.picture4)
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
                                .withString("sealCodeDec", sealCodeDec)
                                .withString("sealCodeEnc", sealCodeEnc)
                                .withString("shipAddress", holder.activity.shipAddress)
                                .withString("bankCard", holder.activity.cardnum)
                                .withString("signaturePic", holder.activity.signaturePic)
                                .withString("ydId", ydId)
                                .withString("emptyPic", holder.activity.kongPic)
                                .navigation()
                    }

                    // A failed check shows the server's msg in a long toast, and the user stays on
                    // the current screen with the dialog closed.
                    override fun onError(data: EmptyDataMoudel) {
                        Utils.ToastNewLong(data.msg)
                        dialog?.dismiss()
                    }

                })

            }
            else -> {
            }
        }
    }


}
