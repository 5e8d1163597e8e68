package com.example.yunmeibao.yunmeibao.home.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

/**
 * Reads owner.item when the call succeeds, so the fragment's item must already be set by a row
 * click. The server msg is forwarded as "data".
 */
class UnloadCodeCallback(private val owner: FragmentFailed) : AndCallBackImp<EmptyDataMoudel> {
    override fun onSuccess(data: EmptyDataMoudel) {
        ARouter.getInstance().build("/UI/UnloadCodeActivity")
            .withString("data", data.msg)
            .withString("carnum", owner.item.platenum)
            .withString("company", owner.item.companyName)
            .withString("mine", owner.item.mine)
            .withString("jinzhong", owner.item.tons)
            .navigation()
    }

    override fun onError(data: EmptyDataMoudel) {
        Utils.ToastNewLong(data.msg)
    }
}
