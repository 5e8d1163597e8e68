/*
 * Gathers the main screen's requests; each posts the caller's map as JSON, awaits a typed reply
 * and branches on its code. Two choices vary by method. backgroundLaunch starts approveVenderList,
 * footPrintinit, getChargeType and loadMsgList, and proLaunch starts the other five. On a
 * non-"200" code, getNoticeFlag and getVenderCoord show the server's msg, while the other seven
 * pass the reply to onError. No state is kept between calls.
 */
package com.example.yunmeibao.yunmeibao.comm.viewmoudel

import com.example.yunmeibao.yunmeibao.home.viewmoudel.backgroundLaunch
import com.example.yunmeibao.yunmeibao.home.viewmoudel.proLaunch

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.VenderCoordMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.ApproveVenderListModel
import com.example.yunmeibao.yunmeibao.home.moudel.CreatePoundMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.NoticeFlagMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.VersionMoudel
import com.example.yunmeibao.yunmeibao.utils.UrlString
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 首页（MainActivity）, 厂家示意图（WebRuleActivity）and 关于我们（AboutCompanyActivity）.
 *
 * The start-up requests of MainActivity (message count, charge type, footprint, approve list)
 * run in the background: no loading dialog, and a refused request only reaches onError.
 */
class MainViewMoudel : BaseViewModel() {

    /** 货主审核的厂家：data[].venderId. */
    fun approveVenderList(map: Map<String, String>, callBackImp: AndCallBackImp<ApproveVenderListModel>) {
        backgroundLaunch {
            val moudel = RxHttp.postJson(UrlString.url_approveVenderList)
                .addAll(map)
                .await<ApproveVenderListModel>()
            // The whole reply goes to onError as well, so the caller can read its code and msg.
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }

    /** 是否有标准路线：200 = has a standard route, 201 = none. */
    fun checkHasRoutItem(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_checkHasRoutItem)
                .addAll(map)
                .await<EmptyDataMoudel>()
            // A 201 reply, meaning no standard route, arrives through onError rather than as a
            // toast.
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }

    /** 扫码上报电子磅单：url is the pound endpoint, the map holds the scanned pound fields. */
    fun createPound(map: Map<String, String>, url: String, callBackImp: AndCallBackImp<CreatePoundMoudel>) {
        proLaunch {
            // The endpoint comes from the caller instead of UrlString, so this one method can post
            // to different pound endpoints.
            val moudel = RxHttp.postJson(url)
                .addAll(map)
                .await<CreatePoundMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }

    /** 足迹初始化. */
    fun footPrintinit(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        backgroundLaunch {
            val moudel = RxHttp.postJson(UrlString.url_footPrintinit)
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }

    /** 收费方式：data.type. */
    fun getChargeType(map: Map<String, String>, callBackImp: AndCallBackImp<VersionMoudel>) {
        backgroundLaunch {
            val moudel = RxHttp.postJson(UrlString.url_getChargeType)
                .addAll(map)
                .await<VersionMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }

    /** 扫码预约：the vender's notice flag (venderName). */
    fun getNoticeFlag(map: Map<String, String>, callBackImp: AndCallBackImp<NoticeFlagMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_getNoticeFlag)
                .addAll(map)
                .await<NoticeFlagMoudel>()
            // A refused request shows the server's msg and never calls onError, so the caller
            // hears only about success.
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }
    }

    /** 厂家坐标：data.coord = "lat,lng". */
    fun getVenderCoord(map: Map<String, String>, callBackImp: AndCallBackImp<VenderCoordMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_getVenderCoord)
                .addAll(map)
                .await<VenderCoordMoudel>()
            // Same toast-only failure path as getNoticeFlag.
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }
    }

    /** 未读消息数：data holds the count as text. */
    fun loadMsgList(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        backgroundLaunch {
            val moudel = RxHttp.postJson(UrlString.url_msg_list)
                .addAll(map)
                .await<EmptyDataMoudel>()
            // The count arrives as text in data, for example "3", so the caller has to parse it.
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }

    /** 版本更新：data{versionCode, versionName, size, content, isForce, apkUrl}. */
    fun loadVersion(map: Map<String, String>, callBackImp: AndCallBackImp<VersionMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_version)
                .addAll(map)
                .await<VersionMoudel>()
            // Unlike getChargeType, which uses the same VersionMoudel reply type, this request
            // launches with proLaunch; a refused check still reaches onError with the whole reply.
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }
}
