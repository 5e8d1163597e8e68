/*
 * On success opens the unload code screen, passing the server's msg as "data" with the item's
 * plate number, company, mine and tons (under "jinzhong"); on error shows the server message as a
 * long toast.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.Unloading
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

class UnloadCodeCallback(private val item: Unloading) : AndCallBackImp<EmptyDataMoudel>{
    override fun onSuccess(data: EmptyDataMoudel) {
        ARouter.getInstance().build("/UI/UnloadCodeActivity")
            .withString("data",data.msg)
            .withString("carnum",item.platenum)
            .withString("company",item.companyName)
            .withString("mine",item.mine)
            .withString("jinzhong",item.tons)
            .navigation()

    }

    override fun onError(data: EmptyDataMoudel){
        Utils.ToastNewLong(data.msg)
    }
}
