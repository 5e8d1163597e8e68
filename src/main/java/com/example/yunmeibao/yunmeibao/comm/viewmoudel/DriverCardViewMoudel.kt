/*
 * Wraps the three requests of driving-licence certification: recognising the licence front,
 * uploading the secondary page and submitting the collected details. Each request launches through
 * proLaunch, awaits a typed reply and branches on its code. The first two send a file read from a
 * path together with the map, and the third posts only the map.
 */
package com.example.yunmeibao.yunmeibao.comm.viewmoudel


import com.example.yunmeibao.yunmeibao.home.viewmoudel.proLaunch
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.UploadDriverCardMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.UploadUserInfoMoudel
import com.example.yunmeibao.yunmeibao.utils.UrlString
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

import java.io.File

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 驾驶证认证. Pictures are sent as form part "image" with the other fields; only a "200" reply
 * reaches the callback, any other code shows the server message.
 */
class DriverCardViewMoudel : BaseViewModel() {

    /**
     * 驾驶证正面识别 (userId, type = "2"): data{url, username, certificateNum, drivingType,
     * validityPeriod}.
     */
    fun upLoadDriverImg(map: Map<String, String>, filePath: String, callBackImp: AndCallBackImp<UploadDriverCardMoudel>) {
        proLaunch {
            // A multipart form: the file at filePath goes as part "image" and each map entry as a
            // text field, and the reply is parsed as UploadDriverCardMoudel with the recognised
            // fields.
            val moudel = RxHttp.postForm(UrlString.url_upload_img)
                .addFile("image", File(filePath))
                .addAll(map)
                .await<UploadDriverCardMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }
    }

    /** 驾驶证副页：the picture's URL comes back in data. */
    fun uploadImage(map: Map<String, String>, filePath: String, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        proLaunch {
            // Same form layout, but sent to a different endpoint, url_upload_pic, whose reply is
            // only the generic EmptyDataMoudel.
            val moudel = RxHttp.postForm(UrlString.url_upload_pic)
                .addFile("image", File(filePath))
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }
    }

    /** 提交驾驶证信息. */
    fun upLoadDriverInfo(map: Map<String, String>, callBackImp: AndCallBackImp<UploadUserInfoMoudel>) {
        proLaunch {
            // Unlike the two uploads, this request is sent as a JSON body built from the map.
            val moudel = RxHttp.postJson(UrlString.url_upload_drivercard_info)
                .addAll(map)
                .await<UploadUserInfoMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }
    }
}
