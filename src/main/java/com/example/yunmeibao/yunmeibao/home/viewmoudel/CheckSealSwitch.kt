/*
 * Sends the map as a JSON POST to the checkSealSwitch endpoint, then hands the parsed
 * EpidemicMoudel to onSuccess when its code is "200", otherwise to onError.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EpidemicMoudel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

//封车
fun AppointmentUloadingViewModel.checkSealSwitch(map: Map<String, Any>, callBackImp: AndCallBackImp<EpidemicMoudel>) {
    proLaunch({
        var moudel = RxHttp.postJson("http://logistics.example//app/appointmentunloading/checkSealSwitch")
            .addAll(map)
            .await<EpidemicMoudel>()
        // Any code other than "200" goes to onError.
        if (moudel.code.equals("200")) {
            callBackImp.onSuccess(moudel)
        } else {
            callBackImp.onError(moudel)
        }
    })
}
