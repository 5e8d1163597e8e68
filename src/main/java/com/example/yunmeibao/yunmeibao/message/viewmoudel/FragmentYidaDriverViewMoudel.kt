/*
 * Each method sends one driver-side backend request and hands the parsed reply to an
 * AndCallBackImp. Every call follows the same path. The start lambda shows a loading indicator,
 * except in operateRecord and loadMsg. The main block posts the caller's parameters with RxHttp
 * and awaits the typed model, and the finally lambda hides the indicator. A reply counts as a
 * success only when its code equals the string "200". Otherwise, depending on the method, the
 * server msg is toasted or the model goes to the callback's onError, and thrown exceptions are
 * only toasted.
 */
package com.example.yunmeibao.yunmeibao.message.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCarMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.HomeMsgMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.NoticeFlagMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.OneKeyModel
import com.example.yunmeibao.yunmeibao.home.moudel.PopSourceMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.SourceOfGoodsAuthMoudel
import com.example.yunmeibao.yunmeibao.message.moudel.MoneyInfoMoudel
import com.example.yunmeibao.yunmeibao.message.moudel.SourceManagerMoudel
import com.example.yunmeibao.yunmeibao.message.moudel.SourceOfGoodMoudel
import com.example.yunmeibao.yunmeibao.message.moudel.TradingRecordMoudel
import com.example.yunmeibao.yunmeibao.message.moudel.YdWaybilldetailMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.BankCardMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.PersonalDataModel
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.code
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.msg

import java.io.File

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * Declares no fields, so the methods keep no shared state between calls. Each one builds its own
 * request and reports only through the callback passed in or through the BaseViewModel toast and
 * loading helpers. The coroutines run in rxLifeScope, so they are tied to this ViewModel's
 * lifecycle.
 */
class FragmentYidaDriverViewMoudel : BaseViewModel() {
    /**
     * Posts the caller's map as fields of a JSON body and parses the reply as SourceOfGoodMoudel.
     * The callback is invoked only on a "200" code, so a caller that needs to react to failure
     * gets no signal from it.
     */
    fun getTwoSourceOfGood(map: Map<String, String>, callBackImp: AndCallBackImp<SourceOfGoodMoudel>) {
        // The four lambdas given to rxLifeScope.launch are, in order: the request body, the
        // handler for exceptions it throws, the step run before it starts, and the step run after
        // it ends whether it succeeded or failed. The same layout repeats in every method below.
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://logistics-api.example//app/yundaoYdDispatchSourceOfGoods/getTwoSourceOfGoods")
                .addAll(map)
                .await<SourceOfGoodMoudel>()
            // The code is compared as a string. A reply carrying "200" succeeds, while any other
            // value falls to the else branch and shows the server's msg as a toast.
            when (data.code) {
                "200" -> callBackImp.onSuccess(data)
                else -> showToastUI(data.msg)
            }
        }, {
            // Reached when the request or its parsing throws. The exception's msg is toasted and
            // the callback is not called, so neither onSuccess nor onError fires in that case.
            it.code
            showToastUI(it.msg)
        }, {
            // Shown before the request is sent and hidden by the finally lambda, so the indicator
            // stays up for the whole round trip, including the failure paths.
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /**
     * Same flow and reply type as getTwoSourceOfGood, aimed at the goods-hall endpoint. Failures
     * are toasted here and never reach the callback.
     */
    fun gethallSourceOfGood(map: Map<String, String>, callBackImp: AndCallBackImp<SourceOfGoodMoudel>) {
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://logistics-api.example//app/yundaoYdSourceOfGoods/sourceOfGoodsHall")
                .addAll(map)
                .await<SourceOfGoodMoudel>()
            when (data.code) {
                "200" -> callBackImp.onSuccess(data)
                else -> showToastUI(data.msg)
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

    /**
     * Unlike the list calls, a non-"200" reply is passed to callBackImp.onError with the whole
     * parsed model, so the caller can read its code and msg and decide what to show. No toast is
     * raised in that case.
     */
    fun loadCarList(map: Map<String, String>, callBackImp: AndCallBackImp<AppointmentCarMoudel>) {
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://logistics-api.example//app/yundaoYdCar/carList")
                .addAll(map)
                .await<AppointmentCarMoudel>()
            when (data.code) {
                "200" -> callBackImp.onSuccess(data)
                else -> callBackImp.onError(data)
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

    /**
     * A rejected order reaches onError rather than a toast, the same as in loadCarList. Only
     * exceptions thrown by the request are toasted here.
     */
    fun takeOrder(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://logistics-api.example//app/yundaoYdWaybill/takeOrder")
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (data.code) {
                "200" -> callBackImp.onSuccess(data)
                else -> callBackImp.onError(data)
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

    /**
     * The caller's map is forwarded unchanged, so any keys the server needs for this list must
     * already be in it. The reply is parsed as SourceManagerMoudel.
     */
    fun driverwWaybillList(map: Map<String, String>, callBackImp: AndCallBackImp<SourceManagerMoudel>) {
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://logistics-api.example//app/yundaoYdWaybill/driverwWaybillList")
                .addAll(map)
                .await<SourceManagerMoudel>()
            when (data.code) {
                "200" -> callBackImp.onSuccess(data)
                else -> showToastUI(data.msg)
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

    /**
     * Sends one file as a multipart form part named "image" rather than a JSON body, and sends no
     * other parameters. Any exception while reading or sending the file is handled by the second
     * lambda and shown as a toast.
     */
    fun uploadImage(filePath: String, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            // postForm is what allows addFile here, since a JSON body cannot carry the file.
            val data = RxHttp.postForm("http://logistics-api.example//app/pic/uploadPic")
                .addFile("image", File(filePath))
                .await<EmptyDataMoudel>()
            when (data.code) {
                "200" -> callBackImp.onSuccess(data)
                else -> showToastUI(data.msg)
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

    /**
     * The reply is parsed as EmptyDataMoudel, so on "200" the callback receives that model as it
     * came back.
     */
    fun getServerCostPercent(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://logistics-api.example//app/yundaoYdWaybill/getServerCostPercent")
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (data.code) {
                "200" -> callBackImp.onSuccess(data)
                else -> showToastUI(data.msg)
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

    /**
     * A non-"200" reply goes to onError, like takeOrder. This leaves it to the caller to report a
     * refused freight application.
     */
    fun applyFreight(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://logistics-api.example//app/yundaoYdWaybill/applyFreight")
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (data.code) {
                "200" -> callBackImp.onSuccess(data)
                else -> callBackImp.onError(data)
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

    /**
     * Parses the reply as OneKeyModel. A non-"200" code is handed to onError instead of being
     * toasted.
     */
    fun quickAppointment(map: Map<String, String>, callBackImp: AndCallBackImp<OneKeyModel>) {
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://logistics-api.example//app/appointmentunloading/quickAppointment")
                .addAll(map)
                .await<OneKeyModel>()
            when (data.code) {
                "200" -> callBackImp.onSuccess(data)
                else -> callBackImp.onError(data)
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

    /**
     * Failures are only toasted, so a caller waiting on this flag gets no callback unless the code
     * is "200".
     */
    fun getNoticeFlag(map: Map<String, String>, callBackImp: AndCallBackImp<NoticeFlagMoudel>) {
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://logistics-api.example//app/appointmentunloading/getNoticeFlag")
                .addAll(map)
                .await<NoticeFlagMoudel>()
            when (data.code) {
                "200" -> callBackImp.onSuccess(data)
                else -> showToastUI(data.msg)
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

    /**
     * Parses the reply as TradingRecordMoudel. The map is passed through unchanged, as in the
     * other list requests.
     */
    fun getTradingRecord(map: Map<String, String>, callBackImp: AndCallBackImp<TradingRecordMoudel>) {
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://logistics-api.example//app/yundaoYdTradingRecord/getTradingRecord")
                .addAll(map)
                .await<TradingRecordMoudel>()
            when (data.code) {
                "200" -> callBackImp.onSuccess(data)
                else -> showToastUI(data.msg)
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

    /**
     * Same success rule as getTradingRecord, against the money-info endpoint of the same service
     * path, parsed as MoneyInfoMoudel.
     */
    fun getMoneyInfo(map: Map<String, String>, callBackImp: AndCallBackImp<MoneyInfoMoudel>) {
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://logistics-api.example//app/yundaoYdTradingRecord/getMoneyInfo")
                .addAll(map)
                .await<MoneyInfoMoudel>()
            when (data.code) {
                "200" -> callBackImp.onSuccess(data)
                else -> showToastUI(data.msg)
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

    /**
     * Uses postForm with addAll, so the map entries go out as form-encoded fields rather than as a
     * JSON object.
     */
    fun loadBankCardList(map: Map<String, String>, callBackImp: AndCallBackImp<BankCardMoudel>) {
        rxLifeScope.launch({
            val data = RxHttp.postForm("http://logistics-api.example//app/ymbBankcard/selectBank")
                .addAll(map)
                .await<BankCardMoudel>()
            when (data.code) {
                "200" -> callBackImp.onSuccess(data)
                else -> showToastUI(data.msg)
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

    /**
     * Parses the reply as YdWaybilldetailMoudel. A non-"200" reply only shows the server msg.
     */
    fun getdetail(map: Map<String, String>, callBackImp: AndCallBackImp<YdWaybilldetailMoudel>) {
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://logistics-api.example//app/yundaoYdWaybill/getdetail")
                .addAll(map)
                .await<YdWaybilldetailMoudel>()
            when (data.code) {
                "200" -> callBackImp.onSuccess(data)
                else -> showToastUI(data.msg)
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

    /**
     * Returns the same SourceOfGoodMoudel type as the two goods-list calls above, with the same
     * toast-on-failure rule.
     */
    fun getOrderList(map: Map<String, String>, callBackImp: AndCallBackImp<SourceOfGoodMoudel>) {
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://logistics-api.example//app/yundaoYdSourceOfGoods/getOrderList")
                .addAll(map)
                .await<SourceOfGoodMoudel>()
            when (data.code) {
                "200" -> callBackImp.onSuccess(data)
                else -> showToastUI(data.msg)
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

    /**
     * Runs without showing an indicator, as the empty start lambda below notes. The finally lambda
     * still calls hideLoadingUI when the request ends.
     */
    fun operateRecord(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://logistics-api.example//app/yundaoYdWaybill/operateRecord")
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (data.code) {
                "200" -> callBackImp.onSuccess(data)
                else -> showToastUI(data.msg)
            }
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            // no loading dialog for this request
        }, {
            hideLoadingUI()
        })
    }

    /**
     * Parses the reply as PopSourceMoudel. The loading indicator is shown while it is fetched.
     */
    fun goodsDetail(map: Map<String, String>, callBackImp: AndCallBackImp<PopSourceMoudel>) {
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://logistics-api.example//app/yundaoYdSourceOfGoods/goodsDetail")
                .addAll(map)
                .await<PopSourceMoudel>()
            when (data.code) {
                "200" -> callBackImp.onSuccess(data)
                else -> showToastUI(data.msg)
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

    /**
     * Parses the reply as PersonalDataModel. A failure is toasted and the callback is not called.
     */
    fun getPersonalData(map: Map<String, String>, callBackImp: AndCallBackImp<PersonalDataModel>) {
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://logistics-api.example//app/sysUser/getPersonalData")
                .addAll(map)
                .await<PersonalDataModel>()
            when (data.code) {
                "200" -> callBackImp.onSuccess(data)
                else -> showToastUI(data.msg)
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

    /**
     * Fetches the carousel endpoint without showing an indicator and parses the reply as
     * HomeMsgMoudel.
     */
    fun loadMsg(map: Map<String, String>, callBackImp: AndCallBackImp<HomeMsgMoudel>) {
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://logistics-api.example//app/yundaoYdWaybill/carousel")
                .addAll(map)
                .await<HomeMsgMoudel>()
            when (data.code) {
                "200" -> callBackImp.onSuccess(data)
                else -> showToastUI(data.msg)
            }
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            // no loading dialog for this request
        }, {
            hideLoadingUI()
        })
    }

    /**
     * Parses the reply as SourceOfGoodsAuthMoudel, with the same toast-on-failure rule as the
     * other reads.
     */
    fun touxinagDetail(map: Map<String, String>, callBackImp: AndCallBackImp<SourceOfGoodsAuthMoudel>) {
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://logistics-api.example//app/yundaoYdSourceOfGoods/touxinagDetail")
                .addAll(map)
                .await<SourceOfGoodsAuthMoudel>()
            when (data.code) {
                "200" -> callBackImp.onSuccess(data)
                else -> showToastUI(data.msg)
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

    /**
     * A failed delete is only toasted, so the caller is told only of success through onSuccess.
     */
    fun deleteGoodSource(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://logistics-api.example//app/yundaoYdSourceOfGoods/deleteGoodSource")
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (data.code) {
                "200" -> callBackImp.onSuccess(data)
                else -> showToastUI(data.msg)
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
