/*
 * Callback that opens the empty-appointment screen through ARouter when the request succeeds,
 * passing the owner item's id, venderId and venderName; on error it toasts the server message.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

/**
 * @packgename com.example.yunmeibao.yunmeibao.home.fragment
 * @fliename EmptyAppointCallback
 */
class EmptyAppointCallback(private val parent: FragmentAllInitDataHandler): AndCallBackImp<EmptyDataMoudel> {
    /**
     * The response is ignored, and all extras are read from parent.owner.item, so the item must be
     * set before the request returns.
     */
    override fun onSuccess(data: EmptyDataMoudel) {
        ARouter.getInstance().build("/UI/EmptyAppointActivity")
            .withString("id",parent.owner.item.id)
            .withString("venderId",parent.owner.item.venderId)
            .withString("venderName",parent.owner.item.venderName)
            .navigation()
    }

    override fun onError(data: EmptyDataMoudel) {
        Utils.ToastNewShort(data.msg)
    }

}
