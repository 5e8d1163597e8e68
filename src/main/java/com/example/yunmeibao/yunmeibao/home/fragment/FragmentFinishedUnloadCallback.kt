/*
 * Receives the entry-code result: on success it opens the unload-code screen, passing the returned
 * msg as the code data plus plate, company, mine and tonnage from the row stored on the fragment;
 * on failure it shows msg in a long toast.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

class FragmentFinishedUnloadCallback(private val listener:FragmentFinishedItemChildClick) :
    AndCallBackImp<EmptyDataMoudel> {
    override fun onSuccess(data: EmptyDataMoudel) {
        ARouter.getInstance().build("/UI/UnloadCodeActivity")
            .withString("data", data.msg)
            .withString("carnum", listener.fragment.item.platenum)
            .withString("company", listener.fragment.item.companyName)
            .withString("mine", listener.fragment.item.mine)
            .withString("jinzhong",listener.fragment.item.tons)
            .navigation()
    }

    override fun onError(data: EmptyDataMoudel) {
        Utils.ToastNewLong(data.msg)
    }

}
