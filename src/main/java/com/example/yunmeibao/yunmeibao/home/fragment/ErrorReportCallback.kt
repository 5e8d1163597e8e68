/*
 * Result callback for the error-report requests that shows the server's msg as a short toast on
 * both success and error and changes no other state.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

/**
 * @packgename com.example.yunmeibao.yunmeibao.home.fragment
 * @fliename ErrorReportCallback
 */
class ErrorReportCallback : AndCallBackImp<EmptyDataMoudel> {
    override fun onSuccess(data: EmptyDataMoudel) {
        Utils.ToastNewShort(data.msg)
    }

    override fun onError(data: EmptyDataMoudel) {
        Utils.ToastNewShort(data.msg)
    }

}
