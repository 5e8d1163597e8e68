package com.example.yunmeibao.yunmeibao

import com.example.yunmeibao.yunmeibao.home.moudel.CreatePoundMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

/**
 * Result of uploading an electronic pound slip read from a scanned code ("2;field;field...").
 * content is the scanned text, kept for the log line on success.
 */
class PoundCallback(private val content: String) : AndCallBackImp<CreatePoundMoudel> {
    override fun onSuccess(data: CreatePoundMoudel) {
        Utils.mError("pound uploaded: $content")
        Utils.ToastNewShort("上报成功")
    }

    /**
     * A refused slip (for example one that was already reported) only shows the server message.
     */
    override fun onError(data: CreatePoundMoudel) {
        Utils.ToastNewShort(data.msg)
    }
}
