/*
 * On success, opens the unload-code screen and passes the response msg as data together with the
 * plate number, company, mine and tons from the owner item. On error, it shows msg as a long
 * toast.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

/**
 * @packgename com.example.yunmeibao.yunmeibao.home.fragment
 * @fliename UnloadCodeCallback
 */
class UnloadCodeCallback(private val parent: FragmentAllInitDataHandler) : AndCallBackImp<EmptyDataMoudel> {
    /**
     * Here msg is forwarded as the data extra instead of being toasted, and the tons value goes
     * under the key jinzhong.
     */
    override fun onSuccess(data: EmptyDataMoudel) {
        ARouter.getInstance().build("/UI/UnloadCodeActivity")
            .withString("data", data.msg)
            .withString("carnum", parent.owner.item.platenum)
            .withString("company", parent.owner.item.companyName)
            .withString("mine", parent.owner.item.mine)
            .withString("jinzhong", parent.owner.item.tons)
            .navigation()
    }

    override fun onError(data: EmptyDataMoudel) {
        Utils.ToastNewLong(data.msg)
    }

}
