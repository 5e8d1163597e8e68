/*
 * Sends the withdrawal screen's three requests and passes the parsed reply to the caller's
 * AndCallBackImp. The bank card list goes as form fields, and both withdrawals go as JSON bodies
 * built from the same map. Each reply counts as success only when its code is the string "200".
 */
package com.example.yunmeibao.yunmeibao.mine.viewmoudel


import com.example.yunmeibao.yunmeibao.home.viewmoudel.proLaunch
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.BankCardMoudel
import com.example.yunmeibao.yunmeibao.utils.UrlString
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 提现.
 */
class WithdrawalViewMoudel : BaseViewModel() {

    /** 银行卡列表 (userid, sent as form fields)：data.bankList. */
    fun loadBankCardList(map: Map<String, String>, callBackImp: AndCallBackImp<BankCardMoudel>) {
        proLaunch {
            // The map entries go out as form fields, and await parses the body into BankCardMoudel
            // before the code is checked.
            val moudel = RxHttp.postForm(UrlString.url_bank_card_list)
                .addAll(map)
                .await<BankCardMoudel>()
            // Any code other than "200" only shows msg as a toast, so the callback is not called
            // at all in that case.
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }
    }

    /** 网络货运余额提现：userId, amount, bankCardId, password. */
    fun ydwWithdrawal(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_ydwWithdrawal)
                .addAll(map)
                .await<EmptyDataMoudel>()
            // Unlike the card list, a refused withdrawal goes to onError with the whole reply, so
            // the screen can react to it.
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }

    /** 账户余额提现：cardId, withdraw, userId, type, payPassword. */
    fun withDrawMoney(map: Map<String, String>, callBackImp: AndCallBackImp<BankCardMoudel>) {
        proLaunch {
            // Follows the same JSON post-and-check flow as ydwWithdrawal, against a different
            // endpoint.
            val moudel = RxHttp.postJson(UrlString.url_withdraw)
                .addAll(map)
                .await<BankCardMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }
}
