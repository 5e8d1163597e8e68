/*
 * Handles the reply for one Unloading item: success routes to the empty appointment screen with
 * the item's id, vendor id and vendor name, and error shows the server message as a short toast.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.Unloading
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

class EmptyAppointCallback(private val item: Unloading) : AndCallBackImp<EmptyDataMoudel> {
    override fun onError(data: EmptyDataMoudel) {
        Utils.ToastNewShort(data.msg)
    }

    override fun onSuccess(data: EmptyDataMoudel) {
        ARouter.getInstance().build("/UI/EmptyAppointActivity")
            .withString("id",item.id)
            .withString("venderId",item.venderId)
            .withString("venderName",item.venderName)
            .navigation()
    }
}
