/*
 * Sends the current appointment's id to the view model's loading-info check. On success, it opens
 * the empty-appointment screen with that id and the vendor's id and name. On failure, it shows the
 * message in a short toast.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentAllMoudeView
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

/**
 * 装车信息核对
 */
internal class LoadingInfoCheckClickListener(private val activity: NowDispatchActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val loadingMap = mutableMapOf<String, String>()
        // Uses a safe call instead of !!, so a missing appointment sends the id as the text "null"
        // rather than throwing.
        loadingMap["id"] = activity.currentAppointData?.id.toString()
        (activity.viewModel as FragmentAllMoudeView).loadingInfoCheck(
            loadingMap,
            object : AndCallBackImp<EmptyDataMoudel> {
                override fun onSuccess(data: EmptyDataMoudel) {
                    ARouter.getInstance().build("/UI/EmptyAppointActivity")
                        .withString("id", activity.currentAppointData?.id)
                        .withString("venderId", activity.currentAppointData?.venderId)
                        .withString("venderName", activity.currentAppointData?.venderName)
                        .navigation()
                }

                override fun onError(data: EmptyDataMoudel) {
                    Utils.ToastNewShort(data.msg)
                }

            })
    }
}
