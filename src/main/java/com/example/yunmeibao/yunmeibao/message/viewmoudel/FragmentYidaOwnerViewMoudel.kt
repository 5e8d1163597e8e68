/*
 * Sends owner-side requests for cargo lists, user info, personal data, pick-lists of factories,
 * companies, mines and addresses, and for saving a released cargo source. Every method follows the
 * same path: it posts the caller's map as a JSON body, awaits a typed model, and checks the
 * model's code against "200". Results reach the caller only through the AndCallBackImp passed in.
 * Each request runs in rxLifeScope with a loading dialog shown at its start and hidden when it
 * finishes.
 */
package com.example.yunmeibao.yunmeibao.message.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.UserInfoMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.ReleaseSourceModel
import com.example.yunmeibao.yunmeibao.home.moudel.ZhinengModel
import com.example.yunmeibao.yunmeibao.mine.moudel.PersonalDataModel
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.code
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class FragmentYidaOwnerViewMoudel : BaseViewModel() {



    /**
     * rxLifeScope.launch takes four lambdas in order: the request, the error handler, a start hook
     * and a finally hook. So the loading dialog appears before the call and is hidden after
     * success, a server error or an exception alike.
     */
    fun loadZhinengList(map: Map<String, String>, callBackImp: AndCallBackImp<ZhinengModel>) {
        rxLifeScope.launch({
            // addAll copies each map entry into the JSON body, so an empty map posts an empty
            // object.
            val model = RxHttp.postJson("http://api.example//app/vehicleCargoApi/vehicleCargoList")
                .addAll(map)
                .await<ZhinengModel>()
            // Any code other than exactly "200" counts as failure. It is shown as a toast and no
            // callback runs, so the caller never learns the request ended.
            if (model.code != "200") {
                showToastUI(model.msg)
            } else {
                callBackImp.onSuccess(model)
            }
        }, { e ->
            e.code
            // Network, parsing and await failures end up here. The message is toasted and the
            // callback is not called.
            showToastUI(e.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    fun getUserInfo(map: Map<String, String>, callBackImp: AndCallBackImp<UserInfoMoudel>) {
            rxLifeScope.launch({
                val model = RxHttp.postJson("http://api.example//app/sysUser/getUserInfo")
                    .addAll(map)
                    .await<UserInfoMoudel>()
                // Same contract as the cargo list: only "200" reaches onSuccess, and any other
                // code ends in a toast.
                if (model.code != "200") {
                    showToastUI(model.msg)
                } else {
                    callBackImp.onSuccess(model)
                }
            }, { e ->
                e.code
                showToastUI(e.msg)
            }, {
                showLoadingUI("数据加载中...", true)
            }, {
                hideLoadingUI()
            })
        }

    fun getPersonalData(map: Map<String, String>, callBackImp: AndCallBackImp<PersonalDataModel>) {
        rxLifeScope.launch({
            val model = RxHttp.postJson("http://api.example//app/sysUser/getPersonalData")
                .addAll(map)
                .await<PersonalDataModel>()
            // For example, a reply with code "500" toasts its msg and leaves callBackImp
            // untouched.
            if (model.code != "200") {
                showToastUI(model.msg)
            } else {
                callBackImp.onSuccess(model)
            }
        }, { e ->
            e.code
            showToastUI(e.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }


    fun getFactory(map: Map<String, String>, callBackImp: AndCallBackImp<ReleaseSourceModel>) {
        rxLifeScope.launch({
            val model = RxHttp.postJson("http://api.example//app/yundaoYdSourceOfGoods/getAllVenderInfoList")
                .addAll(map)
                .await<ReleaseSourceModel>()
            if (model.code != "200") {
                // This method and the three pick-list methods after it pass a non-"200" model to
                // onError instead of toasting it. The caller then decides how to report the
                // failure.
                callBackImp.onError(model)

            } else {
                callBackImp.onSuccess(model)
            }
        }, { e ->
            e.code
            // Exceptions are still only toasted, so onError here covers server-reported failures
            // and not transport errors.
            showToastUI(e.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    fun getCompany(map: Map<String, String>, callBackImp: AndCallBackImp<ReleaseSourceModel>) {
        rxLifeScope.launch({
            val model = RxHttp.postJson("http://api.example//app/appointmentunloading/getCompanyList")
                .addAll(map)
                .await<ReleaseSourceModel>()
            if (model.code != "200") {
                // Same routing as getFactory: the server failure goes to onError.
                callBackImp.onError(model)

            } else {
                callBackImp.onSuccess(model)
            }
        }, { e ->
            e.code
            showToastUI(e.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    fun getMine(map: Map<String, String>, callBackImp: AndCallBackImp<ReleaseSourceModel>) {
        rxLifeScope.launch({
            val model = RxHttp.postJson("http://api.example//app/appointmentunloading/getMineList")
                .addAll(map)
                .await<ReleaseSourceModel>()
            if (model.code != "200") {
                // The model is passed to onError unchanged, so the caller can read its own code
                // and msg.
                callBackImp.onError(model)

            } else {
                callBackImp.onSuccess(model)
            }
        }, { e ->
            e.code
            showToastUI(e.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    fun getAddress(map: Map<String, String>, callBackImp: AndCallBackImp<ReleaseSourceModel>) {
        rxLifeScope.launch({
            val model = RxHttp.postJson("http://api.example//app/yundaoYdSourceOfGoods/getMineAddressList")
                .addAll(map)
                .await<ReleaseSourceModel>()
            if (model.code != "200") {
                // The same onError routing holds for the address list.
                callBackImp.onError(model)

            } else {
                callBackImp.onSuccess(model)
            }
        }, { e ->
            e.code
            showToastUI(e.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    fun saveReleaseSource(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            val model = RxHttp.postJson("http://api.example//app/yundaoYdSourceOfGoods/saveSourceOfGoodsAPP")
                .addAll(map)
                .await<EmptyDataMoudel>()
            // A failed save is only toasted. onSuccess is the sole signal that the source was
            // stored.
            if (model.code != "200") {
                showToastUI(model.msg)
            } else {
                callBackImp.onSuccess(model)
            }
        }, { e ->
            e.code
            showToastUI(e.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            // Runs after success or failure, so the dialog is never left on screen.
            hideLoadingUI()
        })
    }
}
