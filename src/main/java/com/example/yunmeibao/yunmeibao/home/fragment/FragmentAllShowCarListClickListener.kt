/*
 * Handles a car picked from the car-number list. It rejects the same plate as the current order
 * and cars whose canAppoint is "0". Otherwise it closes the list and requests the vender's charge,
 * which FragmentAllShowCarListCallBack then handles.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCar
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentAllMoudeView
import com.example.yunmeibao.yunmeibao.utils.Utils
import java.util.HashMap

class FragmentAllShowCarListClickListener(val fragmentAll: FragmentAll) : OnItemClickListener{
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val item = adapter.getItem(position)
    // newCar is stored before the checks, so a rejected pick still stays in fragmentAll.newCar.
    fragmentAll.newCar = item as AppointmentCar
    // The current plate comes from fragmentAll.item, which the row click listener set.
    if (fragmentAll.newCar.divernumber == fragmentAll.item.platenum) {
        Utils.ToastNewShort("所选车辆与原车牌一致，请勿重复选择。")
        return
    }
    if (fragmentAll.newCar.canAppoint == "0") {
        Utils.ToastNewShort("所选车辆订单未完成，订单完成后才可继续操作")
        return
    }
    // carNumDialog!! throws if the list dialog was never created.
    fragmentAll.carNumDialog!!.dismiss()
    val hashMap: HashMap<String, String> = HashMap()
    hashMap["venderId"] = fragmentAll.item.venderId
    (fragmentAll.viewModel as FragmentAllMoudeView).getVenderCharge(hashMap, FragmentAllShowCarListCallBack(this))
     }

}
