/*
 * Handles the entry-code button on the dispatch screen. It finds the button named 入厂码 in the
 * current appointment and builds request parameters whose keys depend on the endpoint that the
 * button's URL names. It then asks the activity's view model to fetch the code from that URL. On
 * success, the returned message and appointment details go to the unload-code screen. On failure,
 * the message is shown in a long toast. Everything is read from the activity's currentAppointData
 * at click time.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentAllMoudeView
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

/**
 * 生成入厂码
 */
internal class CodeInfoClickListener(private val activity: NowDispatchActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {

        // Throws a NullPointerException if no appointment is selected. Each button named 入厂码 sends
        // its own request, so duplicates cause several calls, and if none matches, nothing
        // happens.
        activity.currentAppointData!!.buttons.forEach {
            when (it.buttonName) {
                "入厂码" -> {
                    val map = mutableMapOf<String, String>()
                    // The URL substring chooses the parameter set, and the checks run in order.
                    // For example, a URL containing both zhongfu and linqingQrCode gets the
                    // zhongfu keys.
                    if (it.url.contains("zhongfu")) {
                        // A null field is sent as the text "null" through toString, not left out
                        // of the map.
                        map["partnername"] = activity.currentAppointData?.mine.toString()
                        map["appointmentnum"] = activity.currentAppointData?.appointmentnum.toString()
                    } else if (it.url.contains("noQueueQiyeScan")) {
                        map["appointmentnum"] = activity.currentAppointData?.appointmentnum.toString()
                        map["venderName"] = activity.currentAppointData?.venderName.toString()
                        map["venderId"] = activity.currentAppointData?.venderId.toString()
                        map["platenum"] = activity.currentAppointData?.platenum.toString()
                    } else if (it.url.contains("linqingQrCode")) {
                        map["appointmentnum"] = activity.currentAppointData?.appointmentnum.toString()
                        // Name and phone come from the default MMKV store, with an empty string
                        // when unset.
                        map["userName"] = MMKV.defaultMMKV().getString("realityname", "").toString()
                        map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "").toString()
                        map["carNum"] = activity.currentAppointData?.platenum.toString()
                    } else {
                        map["venderName"] = activity.currentAppointData?.venderName.toString()
                        map["appointmentnum"] = activity.currentAppointData?.appointmentnum.toString()
                    }
                    (activity.viewModel as FragmentAllMoudeView).getCodeInfo(
                        map, "http://server.example/" + it.url,
                        object : AndCallBackImp<EmptyDataMoudel> {
                            // Opens the unload-code screen with the server message as data, plus
                            // plate number, company, mine, and tonnage under the key jinzhong.
                            override fun onSuccess(data: EmptyDataMoudel) {
                                ARouter.getInstance().build("/UI/UnloadCodeActivity")
                                    .withString("data", data.msg)
                                    .withString(
                                        "carnum",
                                        activity.currentAppointData?.platenum
                                    )
                                    .withString(
                                        "company",
                                        activity.currentAppointData?.companyName
                                    )
                                    .withString(
                                        "mine",
                                        activity.currentAppointData?.mine
                                    )
                                    .withString(
                                        "jinzhong",
                                        activity.currentAppointData?.tons
                                    )
                                    .navigation()
                            }

                            override fun onError(data: EmptyDataMoudel) {
                                Utils.ToastNewLong(data.msg)
                            }

                        })
                }
            }
        }

    }
}
