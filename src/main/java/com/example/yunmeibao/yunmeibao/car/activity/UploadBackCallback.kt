package com.example.yunmeibao.yunmeibao.car.activity

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

/**
 * Result of submitting the add-car (or modify-car) form: on success the server message is shown
 * and the form closes, so the vehicle list reloads in its onResume; on failure the form stays
 * open with what was typed.
 */
internal class UploadBackCallback(private val listener: SubmitClickListener) : AndCallBackImp<EmptyDataMoudel> {
    override fun onSuccess(data: EmptyDataMoudel) {
        Utils.ToastNewShort(data.msg)
        listener.activity.finish()
    }

    override fun onError(data: EmptyDataMoudel) {
        Utils.ToastNewShort(data.msg)
    }
}
