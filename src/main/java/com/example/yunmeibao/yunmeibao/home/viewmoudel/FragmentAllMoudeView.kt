package com.example.yunmeibao.yunmeibao.home.viewmoudel


import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.fragment.BaseBean
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentAllEnvPreveData
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCarMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.CreatePoundMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.CurrentAppointMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MoneyInfoMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.UnLoadingMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.weightNoteOcr
import com.example.yunmeibao.yunmeibao.home.viewmoudel.loadCarList as loadCarListRequest
import com.example.yunmeibao.yunmeibao.home.viewmoudel.loadingInfoCheck as loadingInfoCheckRequest
import com.example.yunmeibao.yunmeibao.home.viewmoudel.mianchiUploadEnvironmental as mianchiUploadEnvironmentalRequest
import com.example.yunmeibao.yunmeibao.home.viewmoudel.preAbnormalOrderAuditing as preAbnormalOrderAuditingRequest
import com.example.yunmeibao.yunmeibao.home.viewmoudel.queryMoney as queryMoneyRequest
import com.example.yunmeibao.yunmeibao.utils.UrlString
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 卸货预约列表（待称量 / 已完成 / 已失败）和当前运单共用的 ViewModel。
 *
 * A non-"200" reply goes to the callback's onError, because the screens react to codes such as
 * 201 (no route / no appointment), 203 and 208 (pound already reported) or 301 (charging refused).
 * A thrown failure (network, parsing) only shows its message as a toast.
 *
 * Some requests are also called with AndCallBackImp<Any> or AndCallBackImp<String> by
 * FragmentAllItemChildClickListener, which reads the reply as BaseBean or as raw JSON text; those
 * calls get their own overloads below.
 */
class FragmentAllMoudeView : BaseViewModel() {

    /**
     * One Gson serves the instance. It turns raw replies into the BaseBean shapes the screens cast
     * to.
     */
    private val gson = Gson()

    /** 生成磅单：url is the pound endpoint built by the screen from the button's url. */
    fun createPound(map: Map<String, String>, url: String, callBackImp: AndCallBackImp<CreatePoundMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(url)
                .addAll(map)
                .await<CreatePoundMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }

    /** 生成磅单, for the screens that read the reply as EmptyDataMoudel. */
    @JvmName("createPoundEmpty")
    fun createPound(map: Map<String, String>, url: String, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        // Both createPound overloads erase to the same JVM signature, hence @JvmName. The body
        // matches the CreatePoundMoudel version; only the parsed reply type differs.
        proLaunch {
            val moudel = RxHttp.postJson(url)
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }

    /** 异常上报：id, content (reason) and the pay password. */
    fun errorReporting(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_abnormalOrderAuditing)
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }

    /** 入厂码：url is the code service named by the "入厂码" button; the code text comes back in msg. */
    fun getCodeInfo(map: Map<String, String>, url: String, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(url)
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }

    /**
     * 入厂码 for callers that parse the reply themselves: onSuccess gets the whole reply as JSON
     * text, onError gets the server message.
     */
    @JvmName("getCodeInfoText")
    fun getCodeInfo(map: Map<String, String>, url: String, callBackImp: AndCallBackImp<String>) {
        proLaunch {
            val reply = RxHttp.postJson(url)
                .addAll(map)
                .await<JsonObject>()
            // textOf turns a numeric code into text as well, so both the number 200 and the string
            // "200" match. A missing code gives "" and goes to onError with the server msg.
            when (textOf(reply, "code")) {
                "200" -> callBackImp.onSuccess(reply.toString())
                else -> callBackImp.onError(textOf(reply, "msg"))
            }
        }
    }

    /** 是否有标准路线：200 = has a standard route, 201 = none (the screen then navigates directly). */
    fun checkHasRoutItem(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_checkHasRoutItem)
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }

    /** 获取卸货预约列表：userId, status (3 待称量 / 4 已失败 / 5 已完成), pageNum, pageSize. */
    fun getUnLoadingList(map: Map<String, String>, callBackImp: AndCallBackImp<UnLoadingMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_unLoading_all)
                .addAll(map)
                .await<UnLoadingMoudel>()
            // A non-200 reply only shows a toast. The callback gets neither onSuccess nor onError,
            // so the list screen is not told of the failure.
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }
    }

    /** 查询厂家收费：the charge comes back in data.charge. */
    fun getVenderCharge(map: Map<String, String>, callBackImp: AndCallBackImp<weightNoteOcr>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_getVenderCharge)
                .addAll(map)
                .await<weightNoteOcr>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }

    /** 单据异常审核前的检查. */
    fun preAbnormalOrderAuditing(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        proLaunch {
            preAbnormalOrderAuditingRequest(HashMap<String, Any>(map), callBackImp)
        }
    }

    /**
     * 单据异常审核前的检查 for callers that read the reply as BaseBean<String>: onSuccess gets the
     * server's code and msg, onError gets a bean whose msg is the whole reply text.
     */
    @JvmName("preAbnormalOrderAuditingBean")
    fun preAbnormalOrderAuditing(map: Map<String, String>, callBackImp: AndCallBackImp<Any>) {
        proLaunch {
            val reply = RxHttp.postJson(UrlString.url_preAbnormalOrderAuditing)
                .addAll(map)
                .await<JsonObject>()
            // On success the bean carries the server's code and msg. data is always text; an
            // object sent by the server arrives as its JSON text. On error msg holds the whole
            // reply for the screen to parse again, and data is "".
            when (textOf(reply, "code")) {
                "200" -> callBackImp.onSuccess(
                    textBean(textOf(reply, "code"), textOf(reply, "msg"), textOf(reply, "data"))
                )
                else -> callBackImp.onError(textBean(textOf(reply, "code"), reply.toString(), ""))
            }
        }
    }

    /** 账户余额：data.enabled tells whether the balance can be used. */
    fun queryMoney(map: Map<String, String>, callBackImp: AndCallBackImp<MoneyInfoMoudel>) {
        proLaunch {
            queryMoneyRequest(HashMap<String, Any>(map), callBackImp)
        }
    }

    /** 修改预约车辆：id, vehicleNum, driverName, driverPhone, money, password; 301 = refused. */
    fun charging(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_changeVehicleNum)
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }

    /** 封签异常上报. */
    fun errorSealReporting(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_errorSealReporting)
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }

    /** 名下车辆：an error means the user has no vehicle yet. */
    fun loadCarList(map: Map<String, String>, callBackImp: AndCallBackImp<AppointmentCarMoudel>) {
        proLaunch {
            loadCarListRequest(HashMap<String, Any>(map), callBackImp)
        }
    }

    /** 装车信息核对. */
    fun loadingInfoCheck(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        proLaunch {
            loadingInfoCheckRequest(HashMap<String, Any>(map), callBackImp)
        }
    }

    /**
     * 装车信息核对 for callers that read the reply as BaseBean: onSuccess gets
     * BaseBean<FragmentAllEnvPreveData>, onError gets a BaseBean<String> whose msg is the whole
     * reply text (the screen parses it again).
     */
    @JvmName("loadingInfoCheckBean")
    fun loadingInfoCheck(map: Map<String, String>, callBackImp: AndCallBackImp<Any>) {
        proLaunch {
            val reply = RxHttp.postJson(UrlString.url_loadingInfoCheck)
                .addAll(map)
                .await<JsonObject>()
            // The anonymous TypeToken subclass keeps the type argument of
            // BaseBean<FragmentAllEnvPreveData>, which generics would otherwise erase. The whole
            // reply is parsed, not only data.
            when (textOf(reply, "code")) {
                "200" -> callBackImp.onSuccess(
                    gson.fromJson<BaseBean<FragmentAllEnvPreveData>>(
                        reply, object : TypeToken<BaseBean<FragmentAllEnvPreveData>>() {}.type
                    )
                )
                else -> callBackImp.onError(textBean(textOf(reply, "code"), reply.toString(), ""))
            }
        }
    }

    /** 免赤上传环保信息. */
    fun mianchiUploadEnvironmental(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        proLaunch {
            mianchiUploadEnvironmentalRequest(HashMap<String, Any>(map), callBackImp)
        }
    }

    /** 取消排队约车：appointmentNum. */
    fun cancelPound(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_cancel_pound)
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }
    }

    /** 当前运单：201 = no running appointment. */
    fun currentAppointment(map: Map<String, String>, callBackImp: AndCallBackImp<CurrentAppointMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_currentAppointment)
                .addAll(map)
                .await<CurrentAppointMoudel>()
            // 201 also reaches onError. It means no running appointment, not a failed request;
            // data is null then.
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }

    /** A field of the reply as text; a missing or null field gives "". */
    private fun textOf(reply: JsonObject, name: String): String {
        // JsonObject.get gives null for a missing member and JsonNull for an explicit null. Both
        // become "".
        val value = reply.get(name)
        return when {
            value == null || value.isJsonNull -> ""
            // A primitive gives its plain text, so the number 200 gives "200" and true gives
            // "true". Objects and arrays fall to the next branch and give their JSON text.
            value.isJsonPrimitive -> value.asString
            else -> value.toString()
        }
    }

    /** Builds the BaseBean<String> the screens cast the reply to. */
    private fun textBean(code: String, msg: String, data: String): BaseBean<String> {
        // Built as JSON and parsed by Gson so the fields are filled by name, the same way as a
        // bean read from a reply. For example, textBean("201", replyText, "") gives code "201",
        // msg the full reply text and data "".
        val json = JsonObject()
        json.addProperty("code", code)
        json.addProperty("msg", msg)
        json.addProperty("data", data)
        return gson.fromJson(json, object : TypeToken<BaseBean<String>>() {}.type)
    }
}
