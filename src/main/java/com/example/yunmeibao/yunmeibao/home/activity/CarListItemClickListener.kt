/*
 * Handles a tap on a car in NowDispatchActivity's car list. It rejects a car whose divernumber
 * equals the current platenum, or whose canAppoint is "0". Otherwise it dismisses carNumDialog and
 * requests the vendor charge, which CarVenderChargeCallback handles.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCar
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentAllMoudeView
import com.example.yunmeibao.yunmeibao.utils.Utils
import java.util.HashMap

internal class CarListItemClickListener(val activity: NowDispatchActivity) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // The car is set before the checks, so a rejected car still remains in newCar.
        activity.newCar = adapter.getItem(i) as AppointmentCar
        if (activity.newCar.divernumber==activity.currentAppointData!!.platenum){
            Utils.ToastNewShort("所选车辆与原车牌一致，请勿重复选择。")
            return
        }
        if (activity.newCar.canAppoint=="0"){
            Utils.ToastNewShort("所选车辆订单未完成，订单完成后才可继续操作")
            return
        }
        activity.carNumDialog!!.dismiss()
        val params = HashMap<String, String>()
        params["venderId"] = activity.currentAppointData!!.venderId
        (activity.getViewModel() as FragmentAllMoudeView).getVenderCharge(params, CarVenderChargeCallback(this))

    }

}
