/*
 * Empty callback for an EmptyDataMoudel response: success and error are both ignored, so the
 * result never changes the screen.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

class OperateRecord2Callback  : AndCallBackImp<EmptyDataMoudel> {
    override fun onSuccess(data: EmptyDataMoudel) {
    }

    override fun onError(data: EmptyDataMoudel) {
    }

}
