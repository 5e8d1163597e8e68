/*
 * Sends the map as a JSON POST to the checkEmptyAppoint endpoint, then hands the parsed
 * EmptyDataMoudel to onSuccess when its code is "200", otherwise to onError.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

//空预约单
fun AppointmentUloadingViewModel.checkEmptyAppoint(map: Map<String, Any>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
    proLaunch({
        var moudel = RxHttp.postJson("http://logistics.example//app/appointmentunloading/checkEmptyAppoint")
            .addAll(map)
            .await<EmptyDataMoudel>()
        // Any code other than "200" goes to onError.
        if (moudel.code.equals("200")) {
            callBackImp.onSuccess(moudel)
        } else {
            callBackImp.onError(moudel)
        }
    })
}
