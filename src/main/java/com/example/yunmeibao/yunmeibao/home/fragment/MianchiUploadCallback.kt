/*
 * Reports a server reply by briefly toasting its msg; success and error are handled the same way,
 * so the user only sees the message text.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

class MianchiUploadCallback : AndCallBackImp<EmptyDataMoudel> {
    override fun onSuccess(data: EmptyDataMoudel) {
        Utils.ToastNewShort(data.msg)
    }

    override fun onError(data: EmptyDataMoudel){
        Utils.ToastNewShort(data.msg)
    }
}
