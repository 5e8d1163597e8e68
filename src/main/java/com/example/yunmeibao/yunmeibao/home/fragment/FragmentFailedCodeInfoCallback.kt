package com.example.yunmeibao.yunmeibao.home.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

/**
 * Result of the entry-code ("入厂码") request of a failed-order row. Reads fragment.item when the
 * call succeeds, so the row stored by the click is used. The server msg is forwarded as "data".
 */
internal class FragmentFailedCodeInfoCallback(private val listener: FragmentFailedItemChildClickListener) :
    AndCallBackImp<EmptyDataMoudel> {
    override fun onSuccess(data: EmptyDataMoudel) {
        val owner = listener.fragment
        // The code screen gets the server msg as "data" and the row's tons as "jinzhong".
        ARouter.getInstance().build("/UI/UnloadCodeActivity")
            .withString("data", data.msg)
            .withString("carnum", owner.item.platenum)
            .withString("company", owner.item.companyName)
            .withString("mine", owner.item.mine)
            .withString("jinzhong", owner.item.tons)
            .navigation()
    }

    override fun onError(data: EmptyDataMoudel) {
        // On failure the server message is shown and no screen opens.
        Utils.ToastNewLong(data.msg)
    }
}
