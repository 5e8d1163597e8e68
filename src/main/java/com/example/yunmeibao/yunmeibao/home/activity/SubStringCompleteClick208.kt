package com.example.yunmeibao.yunmeibao.home.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.utils.PopUtils

/**
 * "去完善" for code 208 of a scanned factory code: as with code 208 of the one-key booking, the ID
 * card must be uploaded first. The upload opens with the cached personal data and the booking
 * screen closes, so booking starts again afterwards.
 */
class SubStringCompleteClick208(private val callback: SubStringCallback) : PopUtils.ClickButton {
    override fun clickSure(sure: String?) {
        ARouter.getInstance().build("/UI/IdCardSubActivity")
            .withSerializable("personal", callback.activity.personalDataModel)
            .navigation()
        // Runs after navigation is requested, so the upload screen opens and back does not return
        // to this booking screen.
        callback.activity.finish()
    }

    override fun clickCancle(cancle: String?) {
    }
}
