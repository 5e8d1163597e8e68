/*
 * Handles the quick appointment response. On success it asks the view model for a notice flag
 * keyed by the returned vendor name, and QuickAppointmentNoticeCallback picks the next screen.
 * Error codes 10001, 10002 and 10003 prompt the driver to certify the missing document; any other
 * code shows the server message.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.home.moudel.OneKeyModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentHomeMoudelView
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

/**
 * unloadingDate and id are public so QuickAppointmentNoticeCallback can forward them to the next
 * screen.
 */
class QuickAppointmentCallback(
    private val driver: FragmentHomeDriver,
    public val unloadingDate: String,
    public val id: String
) : AndCallBackImp<OneKeyModel> {
    override fun onSuccess(data: OneKeyModel) {
            var map = mutableMapOf<String, String>()
        map.put("venderName",data.data.vendername)
            (driver.viewModel as FragmentHomeMoudelView).getNoticeFlag(map,QuickAppointmentNoticeCallback(this,data))
            //快速预约成功
       }

    override fun onError(data: OneKeyModel) {
        when(data.code){
            "10001"->{//未认证身份证
                PopUtils.popDialog(driver.mContext,"温馨提示","请认证身份证后再快速预约","取消","确定",true,QuickAppointmentIdCardClick())
            }
            "10002"->{//未认驾驶证
                PopUtils.popDialog(driver.mContext,"温馨提示","请认证驾驶证后再快速预约","取消","确定",true,QuickAppointmentDriverCardClick())
            }
            "10003"->{
                PopUtils.popDialog(driver.mContext,"温馨提示","请认证从业资格证后再快速预约","取消","确定",true,QuickAppointmentEmploymentCardClick())
            }
            else->{
                Utils.ToastNewShort(data.msg)
            }
        }
    }



}
