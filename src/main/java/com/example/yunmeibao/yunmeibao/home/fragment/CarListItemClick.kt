/*
 * Handles a tap on a car in the replacement-car list: it stores the tapped car on the fragment,
 * rejects it if it matches the order's current plate or cannot be appointed, then closes the car
 * dialog and asks the view model for the vendor's charge, which VenderChargeCallback handles.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCar
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentAllMoudeView
import com.example.yunmeibao.yunmeibao.utils.Utils

class CarListItemClick (val fragment: FragmentFinished) :OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // newCar is set before the checks, so a rejected car still stays stored on the fragment.
        fragment.newCar = adapter.getItem(i) as AppointmentCar
        if(fragment.newCar.divernumber == fragment.item.platenum){
            Utils.ToastNewShort("所选车辆与原车牌一致，请勿重复选择。")
            return
        }
        if(fragment.newCar.canAppoint =="0"){
            Utils.ToastNewShort("所选车辆订单未完成，订单完成后才可继续操作")
            return
        }
        fragment.getCarNumDialog()!!.dismiss()
        //查询费用
        val map = mutableMapOf<String,String>()
        map["venderId"] = (fragment.item.venderId)

        (fragment.viewModel as FragmentAllMoudeView).getVenderCharge(map,VenderChargeCallback(this))
    }
}
