/*
 * Gathers the requests of the unloading-appointment screen. Each method posts the screen's map
 * inside proLaunch, as a JSON body or, for uploadImage, as a form with one file, and routes the
 * reply by its code. "200" always reaches onSuccess. Other codes either become a toast through
 * showToastUI, for plain lookups, or go to onError where the screen must act on a refusal, as in
 * the plate, tonnage and pound checks. Several members only forward to package-level functions of
 * the same name, imported under a Request alias, because an unqualified same-named call inside the
 * class would resolve to the member itself. Nothing is kept between calls, so the screen decides
 * their order.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel


import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.EpidemicMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.PopVehicleInfoWindowsMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.TonsCheckRuleMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCarMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.ProductBysupplyModel
import com.example.yunmeibao.yunmeibao.home.moudel.QrCodeInfoModel
import com.example.yunmeibao.yunmeibao.home.moudel.weightNoteOcr
import com.example.yunmeibao.yunmeibao.home.viewmoudel.checkEmptyAppoint as checkEmptyAppointRequest
import com.example.yunmeibao.yunmeibao.home.viewmoudel.checkHasEpidemic as checkHasEpidemicRequest
import com.example.yunmeibao.yunmeibao.home.viewmoudel.checkSealSwitch as checkSealSwitchRequest
import com.example.yunmeibao.yunmeibao.home.viewmoudel.getProductBySupplyNotice as getProductBySupplyNoticeRequest
import com.example.yunmeibao.yunmeibao.home.viewmoudel.getTonsCheckRule as getTonsCheckRuleRequest
import com.example.yunmeibao.yunmeibao.home.viewmoudel.loadCarList as loadCarListRequest
import com.example.yunmeibao.yunmeibao.home.viewmoudel.popPowerInfo as popPowerInfoRequest
import com.example.yunmeibao.yunmeibao.home.viewmoudel.wheatherPopVehicleInfoWindows as wheatherPopVehicleInfoWindowsRequest
import com.example.yunmeibao.yunmeibao.mine.moudel.PersonalDataModel
import com.example.yunmeibao.yunmeibao.utils.UrlString
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

import java.io.File

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 预约卸货.
 *
 * checkEmptyAppoint, checkHasEpidemic, checkSealSwitch, getProductBySupplyNotice and
 * getTonsCheckRule are written as extension functions in this package (CheckEmptyAppoint.kt …);
 * they run their request through proLaunch. The same-named members below only hand the call on
 * to them, so the screen reaches them without importing the extensions.
 */
class AppointmentUloadingViewModel : BaseViewModel() {


    /** 弹框信息 of the vender (shown after the vehicle-info check). */
    fun popPowerInfo(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        proLaunch {
            // Copies the caller's map into a new HashMap<String, String> before handing it on, so
            // the request function works on its own copy and not on the screen's map.
            popPowerInfoRequest(HashMap<String, String>(map), callBackImp)
        }
    }

    /** 扫码预约：whether an ID card or a signature is still needed for the scanned vender. */
    fun qrCodeInfo(map: Map<String, String>, callBackImp: AndCallBackImp<QrCodeInfoModel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_qrCode_info)
                .addAll(map)
                .await<QrCodeInfoModel>()
            // A non-200 reply only shows msg and calls neither onSuccess nor onError, so the
            // screen gets no callback at all in that case.
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }
    }

    /** 空预约单：201 marks an empty-truck mine. */
    fun checkEmptyAppoint(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        // Forwards the map as it is, neither copied nor wrapped in proLaunch here, unlike
        // popPowerInfo and loadCarList.
        checkEmptyAppointRequest(map, callBackImp)
    }

    /** 是否是防疫人员. */
    fun checkHasEpidemic(map: Map<String, String>, callBackImp: AndCallBackImp<EpidemicMoudel>) {
        checkHasEpidemicRequest(map, callBackImp)
    }

    /** 封车. */
    fun checkSealSwitch(map: Map<String, String>, callBackImp: AndCallBackImp<EpidemicMoudel>) {
        checkSealSwitchRequest(map, callBackImp)
    }

    /** 根据供货通知获取货物. */
    fun getProductBySupplyNotice(map: Map<String, String>, callBackImp: AndCallBackImp<ProductBysupplyModel>) {
        getProductBySupplyNoticeRequest(map, callBackImp)
    }

    /** 获取吨位检查的规则. */
    fun getTonsCheckRule(map: Map<String, String>, callBackImp: AndCallBackImp<TonsCheckRuleMoudel>) {
        getTonsCheckRuleRequest(map, callBackImp)
    }

    /** 查询是否有车牌号：an error means the user has no vehicle yet. */
    fun checkHasPlateNum(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_check_platenum)
                .addAll(map)
                .await<EmptyDataMoudel>()
            // A non-200 code sends the whole reply to onError, and the screen reads that as having
            // no vehicle yet, so onError is an expected branch here.
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }

    /** 检测车牌是否可以预约: "200" is the pass (data = price), any other code goes to onError. */
    fun checkPlateNumRule(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_check_plateNum_rule)
                .addAll(map)
                .await<EmptyDataMoudel>()
            // For example, a plate that may not book gets a code other than "200", and the reply
            // with its msg reaches onError so the screen can show the reason.
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }

    /** 吨位检查：venderId, tons. */
    fun checkTones(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_check_tones)
                .addAll(map)
                .await<EmptyDataMoudel>()
            // Both venderId and tons go in the map; a refused tonnage reaches onError with its
            // reply, so the screen can react instead of only showing a toast.
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }

    /** 个人资料. */
    fun getPersonalData(map: Map<String, String>, callBackImp: AndCallBackImp<PersonalDataModel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_getpersonaldata)
                .addAll(map)
                .await<PersonalDataModel>()
            // On failure only a toast appears; the callback is never called, so nothing waiting on
            // the personal data resumes.
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }
    }

    /** 名下车辆：an error means the user has no vehicle yet. */
    fun loadCarList(map: Map<String, String>, callBackImp: AndCallBackImp<AppointmentCarMoudel>) {
        proLaunch {
            // The same loadCarList request is shared with FragmentAllMoudeView, which widens its
            // map to HashMap<String, Any> in the same way.
            loadCarListRequest(HashMap<String, Any>(map), callBackImp)
        }
    }

    /** Uploads one picture as form part "image"; the picture's URL comes back in data. */
    fun uploadImage(filePath: String, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        proLaunch {
            // The part name "image" is what this request sends; File(filePath) is not checked
            // here, so the path must name an existing, readable file before the call.
            val moudel = RxHttp.postForm(UrlString.url_upload_pic)
                .addFile("image", File(filePath))
                .await<EmptyDataMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }
    }

    /** 地磅单解析：picUrl. */
    fun weightNoteOcr(map: Map<String, String>, callBackImp: AndCallBackImp<weightNoteOcr>) {
        proLaunch {
            // picUrl is a picture URL such as the one uploadImage returns in data, so a local
            // photo is uploaded first and its URL is passed here.
            val moudel = RxHttp.postJson(UrlString.url_weightNoteOcr)
                .addAll(map)
                .await<weightNoteOcr>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }
    }

    /** 是否弹出车辆信息窗口：venderId, platenum. */
    fun wheatherPopVehicleInfoWindows(map: Map<String, String>, callBackImp: AndCallBackImp<PopVehicleInfoWindowsMoudel>) {
        proLaunch {
            // Same copy into a HashMap<String, String> as popPowerInfo before the shared request
            // runs.
            wheatherPopVehicleInfoWindowsRequest(HashMap<String, String>(map), callBackImp)
        }
    }

    /** 查询是否需要上传地磅单：success = a pound photo is needed; any other reply = not needed. */
    fun whetherPoundIdentify(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        proLaunch {
            val moudel = RxHttp.postJson(UrlString.url_whetherPoundIdentify)
                .addAll(map)
                .await<EmptyDataMoudel>()
            // Any non-200 code, not one particular code, means no photo is needed, so an
            // unexpected server code also lands in onError and is treated the same way.
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> callBackImp.onError(moudel)
            }
        }
    }
}
