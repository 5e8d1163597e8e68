package com.example.yunmeibao.yunmeibao.home.viewmoudel


import com.example.yunmeibao.yunmeibao.home.moudel.ReportRecordModel
import com.example.yunmeibao.yunmeibao.utils.UrlString
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 排放上报记录.
 */
class ReportRecordModelView : BaseViewModel() {

    /** userId, pageNum, pageSize：data{content, totalPages}. */
    fun emissionReportedList(map: Map<String, String>, callBackImp: AndCallBackImp<ReportRecordModel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_emission_reported_list)
                .addAll(map)
                .await<ReportRecordModel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }
    }
}
