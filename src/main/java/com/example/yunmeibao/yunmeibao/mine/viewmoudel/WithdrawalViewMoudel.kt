package com.example.yunmeibao.yunmeibao.mine.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.BankCardMoudel
import com.example.yunmeibao.yunmeibao.utils.UrlString
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.code
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 提现.
 */
class WithdrawalViewMoudel : BaseViewModel() {

    /** 银行卡列表 (userid, sent as form fields)：data.bankList. */
    fun loadBankCardList(map: Map<String, String>, callBackImp: AndCallBackImp<BankCardMoudel>) {
        rxLifeScope.launch({
            val moudel = RxHttp.postForm(UrlString.url_bank_card_list)
                .addAll(map)
                .await<BankCardMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /** 网络货运余额提现：userId, amount, bankCardId, password. */
    fun ydwWithdrawal(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            val moudel = RxHttp.postJson(UrlString.url_ydwWithdrawal)
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /** 账户余额提现：cardId, withdraw, userId, type, payPassword. */
    fun withDrawMoney(map: Map<String, String>, callBackImp: AndCallBackImp<BankCardMoudel>) {
        rxLifeScope.launch({
            val moudel = RxHttp.postJson(UrlString.url_withdraw)
                .addAll(map)
                .await<BankCardMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }
}
