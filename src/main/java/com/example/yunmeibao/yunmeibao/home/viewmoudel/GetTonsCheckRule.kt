/*
 * Sends the map as a JSON POST to the getTonsCheckRule endpoint, then hands the parsed
 * TonsCheckRuleMoudel to onSuccess when its code is "200", otherwise to onError.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.TonsCheckRuleMoudel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

//获取吨位检查的规则
fun AppointmentUloadingViewModel.getTonsCheckRule(map: Map<String, Any>, callBackImp: AndCallBackImp<TonsCheckRuleMoudel>) {
    proLaunch({
        var moudel = RxHttp.postJson("http://logistics.example//app/appointmentunloading/getTonsCheckRule")
            .addAll(map)
            .await<TonsCheckRuleMoudel>()
        // Any code other than "200" goes to onError.
        if (moudel.code.equals("200")) {
            callBackImp.onSuccess(moudel)
        } else {
            callBackImp.onError(moudel)
        }
    })
}
