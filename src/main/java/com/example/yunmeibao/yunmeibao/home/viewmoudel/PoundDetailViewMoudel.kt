/*
 * Wraps each backend call of the pound-detail screen in a lifecycle-scoped coroutine: each method
 * sends the given map as JSON body fields or form fields, waits for a typed response, and passes
 * it to the caller's AndCallBackImp only when its code equals the string "200". Every method gives
 * rxLifeScope.launch the same four lambdas in order: request, error handler, start and finally.
 * This shows a loading dialog before the request and hides it after the request succeeds or fails.
 * A non-"200" code or a thrown error ends in a toast of the message, except in checkTones, which
 * sends a non-"200" response to onError. The class keeps no state between calls, so the methods
 * can run in any order.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.LoadingInfoRuleModel
import com.example.yunmeibao.yunmeibao.home.moudel.PoundDetailMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.weightNoteOcr
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.code
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.msg
import java.io.File
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class PoundDetailViewMoudel : BaseViewModel() {
    /**
     * Unlike the other methods, this one takes its endpoint from the caller, so the same request
     * flow serves whatever URL is passed; the map entries become the JSON body fields.
     */
    fun getPoundInfo(map:Map<String,String>,url:String, callBackImp: AndCallBackImp<PoundDetailMoudel>) {
        rxLifeScope.launch(
           {
               val moudel = RxHttp.postJson(url).addAll(map)
               .await<PoundDetailMoudel>()
           // The code is compared as a string, so only the exact value "200" counts as success.
           // Any other value, including null, shows the server's msg, and the callback is not
           // called, so the caller gets no signal.
           if (moudel.code!="200"){
               showToastUI(moudel.msg)
           }else{
               callBackImp.onSuccess(moudel)
           }
        },
            {
                it.code
                // This lambda runs when the request or parsing throws. The imported msg extension
                // on the throwable supplies the toast text, and the callback receives nothing.
                showToastUI(it.msg)
       }, {
                // This start lambda runs before the request block, so the dialog is already
                // visible while the call is in flight.
                showLoadingUI("数据加载中...", true)
            }, {
                // This finally lambda runs after success or failure, so the dialog shown above is
                // hidden either way.
                hideLoadingUI()
            }
        )
    }

    /**
     * This is a multipart upload: the file at filePath goes in the form part named image, and the
     * map entries become extra form fields in the same request.
     */
    fun uploadImage(map:Map<String,String>,filePath:String, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch(
            {
           val moudel = RxHttp.postForm("http://backend.example//app/pic/uploadPic")
               .addFile("image",File(filePath))
                    .addAll(map)
               .await<EmptyDataMoudel>()
               if (moudel.code!="200"){
                   showToastUI(moudel.msg)
               }else{
                   callBackImp.onSuccess(moudel)
               }
        },
            {
                it.code
                showToastUI(it.msg)
            }, {
                showLoadingUI("数据加载中...", true)
            }, {
                hideLoadingUI()
            }
        )
    }

    /**
     * This sends the modification fields as JSON. On success the caller gets only an
     * EmptyDataMoudel, so any confirmation must come from the code check.
     */
    fun modifyAppoint(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch(
            {
                val moudel =
                    RxHttp.postJson("http://backend.example//app/appointmentunloading/modifyAppo")
                           .addAll(map)
                        .await<EmptyDataMoudel>()
                if (moudel.code != "200") {
                    showToastUI(moudel.msg)
                } else {
                    callBackImp.onSuccess(moudel)
                }
            },
            {
                it.code
                showToastUI(it.msg)
            }, {
                showLoadingUI("数据加载中...", true)
            }, {
                hideLoadingUI()
            }
        )
    }


    /**
     * This overload does the same upload as the one above but sends only the image part, with no
     * extra form fields.
     */
    fun uploadImage(filePath:String, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch(
            {
                val moudel =
                    RxHttp.postForm("http://backend.example//app/pic/uploadPic")
                        .addFile("image", File(filePath))
                        .await<EmptyDataMoudel>()
                if (moudel.code != "200") {
                    showToastUI(moudel.msg)
                } else {
                    callBackImp.onSuccess(moudel)
                }
            },
            {
                it.code
                showToastUI(it.msg)
            }, {
                showLoadingUI("数据加载中...", true)
            }, {
                hideLoadingUI()
            }
        )
    }

    /**
     * The loading rules arrive as a LoadingInfoRuleModel. With a non-"200" code the caller is
     * never notified, so a screen that waits on this callback to continue stays where it is.
     */
    fun getloadingInfoRule(map: Map<String, String>, callBackImp: AndCallBackImp<LoadingInfoRuleModel>) {
        rxLifeScope.launch(
            {
                val model =
                    RxHttp.postJson("http://backend.example//app/appointmentunloading/getloadingInfoRule")
                        .addAll(map)
                        .await<LoadingInfoRuleModel>()
                if (model.code != "200") {
                    showToastUI(model.msg)
                } else {
                    callBackImp.onSuccess(model)
                }
            },
            {
                it.code
                showToastUI(it.msg)
            }, {
                showLoadingUI("数据加载中...", true)
            }, {
                hideLoadingUI()
            }
        )
    }

    /**
     * The whole parsed weightNoteOcr model is passed to onSuccess, so the caller reads the
     * recognition result from that object.
     */
    fun weightNoteOcr(map:Map<String,String>,callBackImp: AndCallBackImp<weightNoteOcr>){
        rxLifeScope.launch(
            {
             val ocr=RxHttp.postJson("http://backend.example//app/appointmentunloading/weightNoteOcr")
                 .addAll(map)
                 .await<weightNoteOcr>()
                if (ocr.code != "200") {
                    showToastUI(ocr.msg)
                } else {
                    callBackImp.onSuccess(ocr)
                }
            },
            {
                it.code
                showToastUI(it.msg)
            }, {
                showLoadingUI("数据加载中...", true)
            }, {
                hideLoadingUI()
            })


    }

    fun checkTones(map:Map<String,String>,callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch(
            {
                val moudel = RxHttp.postJson("http://backend.example//app/appointmentunloading/checkTons")
                     .addAll(map)
                    .await<EmptyDataMoudel>()
                // Here a non-"200" code goes to callBackImp.onError with the model instead of a
                // toast, so the caller decides how to react to a failed check. For example, code
                // "500" reaches onError, while a thrown exception still only shows a toast.
                if (moudel.code!="200"){
                    callBackImp.onError(moudel)
                }else{
                    callBackImp.onSuccess(moudel)
                }
            },
            {
                it.code
                showToastUI(it.msg)
            }, {
                showLoadingUI("数据加载中...", true)
            }, {
                hideLoadingUI()
            })

    }

    fun UpAppoint(map:Map<String,String>,callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch(
            {
               // This posts the map to the saveHeavyInfo endpoint. The caller receives only an
               // EmptyDataMoudel on success.
               val moudel=RxHttp.postJson("http://backend.example//app/appointmentunloading/saveHeavyInfo")
                    .addAll(map)
                   .await<EmptyDataMoudel>()
                if (moudel.code!="200"){
                    showToastUI(moudel.msg)
                }else{
                    callBackImp.onSuccess(moudel)
                }
            },
            {
                it.code
                showToastUI(it.msg)
            }, {
                showLoadingUI("数据加载中...", true)
            }, {
                hideLoadingUI()
            }
        )
    }

    fun improveLoadingSituation(map:Map<String,String>,callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch(
            {
              // This path has a different prefix from the appointment methods, but the success,
              // toast and loading steps are the same as in the rest of the class.
              val moudel=  RxHttp.postJson("http://backend.example//ymbSupplynotice/improveLoadingSituation")
                    .addAll(map)
                    .await<EmptyDataMoudel>()
                if (moudel.code!="200"){
                    showToastUI(moudel.msg)
                }else{
                    callBackImp.onSuccess(moudel)
                }
            },
            {
                it.code
                showToastUI(it.msg)
            }, {
                showLoadingUI("数据加载中...", true)
            }, {
                hideLoadingUI()
            }
        )
    }
}
