package com.example.yunmeibao.yunmeibao

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.home.moudel.NoticeFlagMoudel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

/**
 * Result of the notice-flag query for a scanned factory code ("1;venderName;..."). content is the
 * whole scanned text; the booking screen parses it itself (it drops the leading "1;").
 */
class NoticeFlagCallback(private val content: String) : AndCallBackImp<NoticeFlagMoudel> {
    override fun onSuccess(data: NoticeFlagMoudel) {
        // Status "1" means the factory's safety notes come first; the literal comes first so a
        // null status goes to the else branch.
        if ("1".equals(data.data.noticeStatus)) {
            // type "1": booking from a scanned code (the quick booking from a waybill uses "2").
            ARouter.getInstance().build("/UI/CommonSafeNotesActivity")
                .withString("type", "1")
                .withSerializable("NoticeFlag", data.data)
                .withString("content", content)
                .navigation()
        } else {
            ARouter.getInstance().build("/UI/AppointmentUnloadingActivity")
                .withString("content", content)
                .navigation()
        }
    }

    /**
     * On error nothing navigates; the view model has already shown the server message.
     */
    override fun onError(data: NoticeFlagMoudel) {

    }
}
