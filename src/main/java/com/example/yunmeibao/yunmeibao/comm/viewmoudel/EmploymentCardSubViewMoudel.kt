/*
 * Uploads a qualification-certificate picture for recognition, then submits the certificate
 * details. Both calls launch through proLaunch and pass only a "200" reply to the callback.
 */
package com.example.yunmeibao.yunmeibao.comm.viewmoudel


import com.example.yunmeibao.yunmeibao.home.viewmoudel.proLaunch
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.ImageUpMoudel
import com.example.yunmeibao.yunmeibao.utils.UrlString
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

import java.io.File

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 从业资格证.
 */
class EmploymentCardSubViewMoudel : BaseViewModel() {

    /**
     * 从业资格证识别 (userId, type = "8"), the picture as form part "image": data.url. Only a "200"
     * reply reaches the callback; any other code shows the server message.
     */
    fun upLoadImg(map: Map<String, String>, filePath: String, callBackImp: AndCallBackImp<ImageUpMoudel>) {
        proLaunch {
            // Multipart form to url_upload_check_img, with the file at filePath as part "image"
            // and every map entry as a text field.
            val moudel = RxHttp.postForm(UrlString.url_upload_check_img)
                .addFile("image", File(filePath))
                .addAll(map)
                .await<ImageUpMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }
    }

    /** 提交从业资格证 (userId, congyeName, congyeCardNum, congyePic). */
    fun subEmployInfo(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        proLaunch {
            // JSON body to url_sub_employ_info; any code other than "200" shows msg and leaves the
            // callback uncalled.
            val moudel = RxHttp.postJson(UrlString.url_sub_employ_info)
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }
    }
}
