package com.example.yunmeibao.yunmeibao.home.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.Unloading
import com.example.yunmeibao.yunmeibao.utils.PopUtils

/**
 * Row buttons of the "待称量" list (FragmentWaitUnLoad registers button1, button3, button6 and
 * button12): cancel the booking, complete the unloading information, generate the pound slip by
 * scanning, and upload the factory in/out record to the environmental system.
 */
class UnloadingItemChildClickListener(val fragment: FragmentWaitUnLoad) : OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast assumes the adapter holds Unloading rows, as FragmentWaitUnLoad's list does.
        val item = adapter.getItem(position) as Unloading
        when (view.id) {
            R.id.button1 -> {//取消预约
                PopUtils.popDialog(fragment.mContext, "温馨提示", "确定取消该预约吗？", "取消", "确定", true,
                    object : PopUtils.ClickButton {
                        override fun clickSure(sure: String?) {
                            // The booking is identified to onCancel by its appointmentnum.
                            fragment.onCancel(item.appointmentnum)
                        }

                        override fun clickCancle(cancle: String?) {
                        }
                    })
            }
            R.id.button3 -> {//完成信息
                // All values go as string extras; "coord" carries the row's venderCoord, not a
                // coordinate of the car.
                ARouter.getInstance().build("/UI/UploadPoundActivity")
                    .withString("title", "完成信息")
                    .withString("status", "1")
                    .withString("unloadtons", item.unloadtons)
                    .withString("location", item.location)
                    .withString("picture", item.picture)
                    .withString("appointmentNum", item.appointmentnum)
                    .withString("coord", item.venderCoord)
                    .navigation()
            }
            R.id.button6 -> {//生成磅单
                // The scan result is sent to the url of the row's "生成磅单" button; with several
                // such buttons the last one wins.
                var url: String? = null
                item.buttons.forEach {
                    if (it.buttonName == "生成磅单") {
                        url = it.url
                    }
                }
                // If the row has no "生成磅单" button, the tap does nothing.
                url?.let { fragment.onCreate(item, it) }
            }
            R.id.button12 -> {//环保上传
                // The upload runs in MianchiClickButton on confirm; it receives this listener and
                // the row.
                PopUtils.popDialogTouchOut(fragment.mContext, "温馨提示", "确认向环保上传进出厂货物信息吗？",
                    "取消", "确定", true, MianchiClickButton(this, item))
            }
        }
    }
}
