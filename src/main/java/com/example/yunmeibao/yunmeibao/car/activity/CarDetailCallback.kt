package com.example.yunmeibao.yunmeibao.car.activity

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.car.moudel.CarDetailMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

/**
 * Edit of a listed vehicle: once the server has the vehicle's details, the add-car screen opens in
 * modify mode. bundle holds the list row as the Parcelable "data"; it travels as the extra "data"
 * holding that bundle (read with getBundleExtra("data"), the same form the add-car screen hands
 * on to TiepieceActivity).
 */
internal class CarDetailCallback(
    private val activity: CarListActivity,
    private val bundle: Bundle
) : AndCallBackImp<CarDetailMoudel> {
    override fun onSuccess(data: CarDetailMoudel) {
        ARouter.getInstance().build("/UI/AddCarActivity")
            .withParcelable("data", bundle)
            .navigation(activity)
    }

    override fun onError(data: CarDetailMoudel) {
        Utils.ToastNewShort(data.msg)
    }
}
