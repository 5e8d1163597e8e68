/*
 * Routes taps on the child buttons of a finished-order row. It first stores the tapped Unloading
 * as fragment.item, which the change-car flow, the error-report dialog and the entry-code callback
 * all read later. One button reloads the car list, one opens an error-report dialog wired to
 * FragmentFinishedErrorClick and FragmentFinishedReasonDialogClick, and one requests entry-code
 * data whose request fields depend on the button's URL.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.Unloading
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentAllMoudeView
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.tencent.mmkv.MMKV

class FragmentFinishedItemChildClick (val fragment: FragmentFinished) :
    OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // This must run before the when, because every branch and the later callbacks read
        // fragment.item rather than receiving the row as an argument.
        fragment.item = adapter.getItem(i) as Unloading
        when(view.id){
            R.id.button10->{ //更换车辆
               fragment.getCarnumList()
                }
            R.id.button15-> { //异常上报
                val dialog = CustomDialog(fragment.mContext, R.layout.dialog_custom_errorup, intArrayOf(R.id.title, R.id.content, R.id.tv_text_cancle, R.id.tv_text_sure),0,false,false,Gravity.CENTER)
                dialog.show()
                // Index 1 of dialog.views is used as the reason field, matching the position of
                // R.id.content in the id array passed above.
                val reason = dialog.views[1] as TextView
                // Both listeners get the same TextView, so whatever text it holds when confirm is
                // pressed becomes the report content.
                reason.setOnClickListener(
                    FragmentFinishedErrorClick(
                        this,
                        reason
                    )
                )
                dialog.setOnDialogItemClickListener(
                    FragmentFinishedReasonDialogClick(
                        this,
                        reason
                    )
                )
            }
            R.id.button12->{
                //入厂码
                fragment.item.buttons.forEach {
                    when(it.buttonName){
                        "入厂码"->{
                            val map = mutableMapOf<String,String>()
                            // The first matching substring wins, so a URL containing both zhongfu
                            // and another key sends the zhongfu fields; for example a URL
                            // containing linqingQrCode sends appointmentnum, userName, mobile and
                            // carNum.
                            when {
                                it.url.contains("zhongfu") -> {
                                    map["partnername"] = fragment.item.mine
                                    map["appointmentnum"] = fragment.item.appointmentnum}
                                it.url.contains("noQueueQiyeScan") -> {
                                    map["appointmentnum"] = fragment.item.appointmentnum
                                    map["venderName"] = fragment.item.venderName
                                    map["venderId"] = fragment.item.venderId
                                    map["platenum"] = fragment.item.platenum }
                                it.url.contains("linqingQrCode") -> {
                                    map["appointmentnum"] = fragment.item.appointmentnum
                                    // Appending "" turns the nullable getString result into a
                                    // non-null String for the map.
                                    map["userName"] = MMKV.defaultMMKV()
                                        .getString("realityname","")+""
                                    map["mobile"] = MMKV.defaultMMKV()
                                        .getString("user_phone","")+""
                                    map["carNum"] = fragment.item.platenum }
                                it.url.contains("fengHeQrCode") -> {map["appointmentnum"] = fragment.item.appointmentnum}
                                else -> {
                                    map["venderName"] = fragment.item.venderName
                                    map["appointmentnum"] = fragment.item.appointmentnum
                                }
                            }
                            (fragment.viewModel as FragmentAllMoudeView).getCodeInfo(map, "http://api.example/"+it.url, FragmentFinishedUnloadCallback(this))
                        }
                    }
                }

            }
        }
    }
}
