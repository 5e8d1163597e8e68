/*
 * Sends the map as a JSON POST to the getProductBySupplyNotice endpoint, then hands the parsed
 * ProductBysupplyModel to onSuccess when its code is "200", otherwise to onError.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.ProductBysupplyModel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

//根据供货通知获取货物
fun AppointmentUloadingViewModel.getProductBySupplyNotice(map: Map<String, Any>, callBackImp: AndCallBackImp<ProductBysupplyModel>) {
    proLaunch({
        var moudel = RxHttp.postJson("http://logistics.example//app/appointmentunloading/getProductBySupplyNotice")
            .addAll(map)
            .await<ProductBysupplyModel>()
        // Any other code, even with product data present, goes to onError.
        if (moudel.code.equals("200")) {
            callBackImp.onSuccess(moudel)
        } else {
            callBackImp.onError(moudel)
        }
    })
}
