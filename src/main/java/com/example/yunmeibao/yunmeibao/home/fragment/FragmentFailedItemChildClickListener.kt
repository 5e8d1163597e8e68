/*
 * Routes clicks on the audit and code buttons of an order row to requests on the fragment's view
 * model. The clicked order is first saved on the fragment, so the callbacks created here can read
 * it later. The audit button sends a pre-audit request whose success opens the dialog in
 * FragmentFailedAuditCallback. The code button builds parameters from the order and the button's
 * url, then requests code info through FragmentFailedCodeInfoCallback.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.Unloading
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentAllMoudeView
import com.tencent.mmkv.MMKV

internal class FragmentFailedItemChildClickListener(
        val fragment: FragmentFailed
) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>,
                                  view: View, position: Int) {
        // The row is stored before any request because the audit callback and its dialog read
        // fragment.item afterwards. Each new click replaces it.
        fragment.item = adapter.getItem(position) as Unloading
        val param1 = HashMap<String, String>()
        when (view.id) {
            // Only the order id is sent here. The dialog appears in
            // FragmentFailedAuditCallback.onSuccess after the server answers.
            R.id.audit -> {
                param1["id"] = fragment.item.id
                (fragment.viewModel as FragmentAllMoudeView).preAbnormalOrderAuditing(param1,FragmentFailedAuditCallback(this))
            }
            R.id.code -> {
                // Every button with the matching name sends its own request, so two such buttons
                // produce two requests.
                for (buttonBean in fragment.item.buttons) {
                    val param2 = HashMap<String, String>()
                    if (TextUtils.equals(buttonBean.buttonName, "入厂码")) {
                        // The request parameters depend on which code service the button points to
                        if (buttonBean.url.contains("zhongfu")) {
                            param2["partnername"] = fragment.item.mine
                            param2["appointmentnum"] = fragment.item.appointmentnum
                        } else if (buttonBean.url.contains("noQueueQiyeScan")) {
                            param2.put("appointmentnum", fragment.item.appointmentnum)
                            param2.put("venderName", fragment.item.venderName)
                            param2.put("venderId", fragment.item.venderId)
                            param2.put("platenum", fragment.item.platenum)
                        } else if (buttonBean.url.contains("linqingQrCode")) {
                            param2.put("appointmentnum", fragment.item.appointmentnum)
                            // The user's name and phone come from the default MMKV store, with
                            // empty strings as the defaults.
                            param2.put("userName", MMKV.defaultMMKV().getString("realityname", "") + "")
                            param2.put("mobile", MMKV.defaultMMKV().getString("user_phone", "") + "")
                            param2.put("carNum", fragment.item.platenum)
                        } else if (buttonBean.url.contains("fengHeQrCode")) {
                            param2.put("appointmentnum", fragment.item.appointmentnum)

                        } else {
                            param2.put("venderName", fragment.item.venderName)
                            param2.put("appointmentnum", fragment.item.appointmentnum)
                        }
                        (fragment.viewModel as FragmentAllMoudeView).getCodeInfo(param2, "http://transport-api.example/" + buttonBean.url,FragmentFailedCodeInfoCallback(this))
                    }
                }
            }
        }
    }
}
