package com.example.yunmeibao.yunmeibao.home.viewmoudel


import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.MyComData
import com.example.yunmeibao.yunmeibao.mine.moudel.MyInvoiceMoudel
import com.example.yunmeibao.yunmeibao.utils.UrlString
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 开票：the driver's waiting-invoice lists (运费结算 / 修改运费) and 我的发票 (申请开票).
 */
class InvoiceViewMoudel : BaseViewModel() {

    /** 开票资料，税点查询：the tax point comes back in data. */
    fun getTaxPoint(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_getTaxPoint)
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }

    /** 司机中心，运费结算. */
    fun freightSettlement(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_freightSettlement)
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }

    /** 司机中心，修改账单价格. */
    fun updateFreight(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_updateFreight)
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }

    /** 开票信息提交开票申请：this endpoint answers code "1" on success. */
    fun invocingCreat(map: Map<String, String>, callBackImp: AndCallBackImp<MyComData>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_makeInvoicing)
                .addAll(map)
                .await<MyComData>()
            when (moudel.code) {
                "1" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }

    /** 开票信息首页tab列表：userId, type, page, pageSize. */
    fun invocingList(map: Map<String, String>, callBackImp: AndCallBackImp<MyInvoiceMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_invocingList)
                .addAll(map)
                .await<MyInvoiceMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }
    }
}
