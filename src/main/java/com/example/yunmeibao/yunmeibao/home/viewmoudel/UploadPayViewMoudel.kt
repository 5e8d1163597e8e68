package com.example.yunmeibao.yunmeibao.home.viewmoudel


import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentResultMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.CouponMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MemberCardMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MoneyInfoMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.queryMoney as queryMoneyRequest
import com.example.yunmeibao.yunmeibao.utils.UrlString
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 确认订单 / 支付 of an unloading appointment (type "0") or of a paid query (types "1"–"4").
 */
class UploadPayViewMoudel : BaseViewModel() {

    /** 查询费用扣款：userId, type, platenum, price, password, secretFree, couponId. */
    fun charging(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_charging)
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }

    /** 预约黄金卡：data.carStatus, data.resultMap.cardId. */
    fun checkHasMemberCard(map: Map<String, String>, callBackImp: AndCallBackImp<MemberCardMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_check_member_cardStatus)
                .addAll(map)
                .await<MemberCardMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }
    }

    /** 开通免密支付：a refused pay password goes to onError. */
    fun checkSecretFree(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_check_secret_free)
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }

    /** 优惠券：data[{id, description, money}]. */
    fun loadCoupon(map: Map<String, String>, callBackImp: AndCallBackImp<CouponMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_coupon_list)
                .addAll(map)
                .await<CouponMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }
    }

    /** 账户余额：data.enabled tells whether the balance can be used. */
    fun queryMoney(map: Map<String, String>, callBackImp: AndCallBackImp<MoneyInfoMoudel>) {
        proLaunch {
            queryMoneyRequest(HashMap<String, Any>(map), callBackImp)
        }
    }

    /** 提交预约：data{guidance, status}; 501 = refused (the screen offers a location query). */
    fun uploadPoundData(map: Map<String, String>, callBackImp: AndCallBackImp<AppointmentResultMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_appointment_save)
                .addAll(map)
                .await<AppointmentResultMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }
}
