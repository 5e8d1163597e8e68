package com.example.yunmeibao.yunmeibao.home.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.utils.PopUtils

/**
 * "去完善" for code 207 of a scanned factory code (the factory requires real-name authentication):
 * opens the ID-card upload with the personal data the booking screen already holds.
 */
class SubStringCompleteClick207(private val callback: SubStringCallback) : PopUtils.ClickButton {
    /**
     * Unlike code 208, the booking screen stays open, so the driver can return to it after the
     * ID-card upload.
     */
    override fun clickSure(sure: String?) {
        ARouter.getInstance().build("/UI/IdCardSubActivity")
            .withSerializable("personal", callback.activity.personalDataModel)
            .navigation()
    }

    override fun clickCancle(cancle: String?) {
    }
}
