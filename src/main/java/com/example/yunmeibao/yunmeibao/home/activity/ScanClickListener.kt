/*
 * Prepares weigh-slip creation and starts a QR scan. It first stores the URL of the 生成磅单 button,
 * the vendor id, and the appointment number in the activity. It then requests camera permission
 * and launches the HMS scanner with request code 1002. These fields are set before scanning
 * starts, so they are already in place when the scan result returns to the activity.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import android.view.View
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.permissionx.guolindev.PermissionX

/**
 * 生成磅单
 */
internal class ScanClickListener(private val activity: NowDispatchActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        //在这里打开扫码
        activity.currentAppointData!!.buttons.forEach {
            when (it.buttonName) {
                "生成磅单" -> {
                    activity.saveUrl = it.url
                }
            }
        }
        activity.createPoundMap["venderId"] =
            activity.currentAppointData?.venderId.toString()
        activity.createPoundMap["appointmentnum"] =
            activity.currentAppointData?.appointmentnum.toString()
        PermissionX.init(activity).permissions(
            Manifest.permission.CAMERA
        ).explainReasonBeforeRequest().onExplainRequestReason { scope, deniedList ->
            scope.showRequestReasonDialog(
                deniedList,
                "扫码功能需要手机的相机权限，这是程序必须依赖的权限", "我已明白", "取消"
            )
        }.request { allGranted, grantedList, deniedList ->
            if (allGranted) {
                // Scanning starts only when camera permission is granted; a denial ends silently.
                ScanUtil.startScan(
                    activity.activity,
                    1002,
                    HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create()
                )
            }
        }
    }

}
