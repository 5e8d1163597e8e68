/*
 * Shows the server's msg as a short toast whether the request succeeds or fails. Both outcomes
 * surface the same way, and nothing else changes.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

class ShortToastCallback : AndCallBackImp<EmptyDataMoudel> {
    override fun onSuccess(data: EmptyDataMoudel) {
        Utils.ToastNewShort(data.msg)
    }

    override fun onError(data: EmptyDataMoudel) {
        Utils.ToastNewShort(data.msg)
    }
}
