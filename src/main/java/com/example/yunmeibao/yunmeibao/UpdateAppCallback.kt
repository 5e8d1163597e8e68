package com.example.yunmeibao.yunmeibao

import com.example.yunmeibao.yunmeibao.home.moudel.VersionMoudel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

/**
 * Start-up version check: the update dialog opens only when the server's versionCode is higher
 * than the installed one. Unlike the manual check on the about screen, an up-to-date app says
 * nothing.
 */
class UpdateAppCallback(private val activity: MainActivity) : AndCallBackImp<VersionMoudel> {
    override fun onSuccess(data: VersionMoudel) {
        // A versionCode that is not a number never triggers the dialog.
        val serverCode = data.data.versionCode.trim().toIntOrNull() ?: return
        if (serverCode > (activity.getversionCode() ?: 0)) {
            activity.showUpdateDialog(data)
        }
    }

    override fun onError(data: VersionMoudel) {

    }
}
