package com.example.yunmeibao.yunmeibao.home.viewmoudel


import com.example.yunmeibao.yunmeibao.home.moudel.UnLoadingForecastModel
import com.example.yunmeibao.yunmeibao.home.moudel.checkVenderLoadingSituationModel
import com.example.yunmeibao.yunmeibao.utils.UrlString
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 卸货预报列表.
 */
class UnLoadingForecastListModelView : BaseViewModel() {

    /** 需要完善装车情况的厂家：data = vender ids. */
    fun checkVenderLoadingSituation(map: Map<String, String>, callback: AndCallBackImp<checkVenderLoadingSituationModel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_checkVenderLoadingSituation)
                .addAll(map)
                .await<checkVenderLoadingSituationModel>()
            when (moudel.code) {
                "200" -> callback.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }
    }

    /** userId, systemType, status (1 待审核 / 2 已通过 / 5 已拒绝), pageNum：data{content, totalPages}. */
    fun getSupplyNoticeList(map: Map<String, String>, callback: AndCallBackImp<UnLoadingForecastModel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_get_supply_notice_list)
                .addAll(map)
                .await<UnLoadingForecastModel>()
            when (moudel.code) {
                "200" -> callback.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }
    }
}
