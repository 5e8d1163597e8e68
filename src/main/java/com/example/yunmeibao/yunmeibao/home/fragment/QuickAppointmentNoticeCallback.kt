/*
 * Chooses the screen that follows a successful quick appointment. A noticeStatus of "1" opens the
 * safety notes screen with type 2 and the notice data; any other value goes straight to the
 * appointment screen. Both routes carry the quick appointment data and code, plus the unloading
 * date and id kept on QuickAppointmentCallback.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.home.moudel.NoticeFlagMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.OneKeyModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

class QuickAppointmentNoticeCallback(private val callback: QuickAppointmentCallback, private val data: OneKeyModel
) : AndCallBackImp<NoticeFlagMoudel> {

    override fun onSuccess(dataIn: NoticeFlagMoudel) {
        // Calling equals on the literal sends a null noticeStatus to the else branch instead of
        // throwing.
        if("1".equals(dataIn.data.noticeStatus)) {
            ARouter.getInstance().build("/UI/CommonSafeNotesActivity").withString("type","2")
                .withSerializable("NoticeFlag",dataIn.data)
                .withSerializable("OneKeyData", data!!.data)
                .withString("code", data!!.code)
                .withString("unloadingDate", callback.unloadingDate)
                .withString("ydId", callback.id)
                .navigation()
        } else {
            ARouter.getInstance().build("/UI/AppointmentUnloadingActivity")
                .withSerializable("OneKeyData", data!!.data)
                .withString("code", data!!.code)
                .withString("unloadingDate", callback.unloadingDate)
                .withString("ydId", callback.id)
                .navigation()
        }
    }

    /**
     * On error nothing happens and no screen opens.
     */
    override fun onError(data: NoticeFlagMoudel) {

    }
}
