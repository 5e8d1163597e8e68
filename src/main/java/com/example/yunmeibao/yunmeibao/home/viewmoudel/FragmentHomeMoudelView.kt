package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.home.moudel.NoticeFlagMoudel
import com.example.yunmeibao.yunmeibao.utils.UrlString
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 首页（司机 / 货主）. The home fragments run their other requests themselves through this
 * ViewModel's rxLifeScope.
 */
class FragmentHomeMoudelView : BaseViewModel() {

    /** 快速预约前查询厂家的须知标志 (venderName)：data.noticeStatus. */
    fun getNoticeFlag(map: Map<String, String>, callBackImp: AndCallBackImp<NoticeFlagMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_getNoticeFlag)
                .addAll(map)
                .await<NoticeFlagMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }
    }
}
