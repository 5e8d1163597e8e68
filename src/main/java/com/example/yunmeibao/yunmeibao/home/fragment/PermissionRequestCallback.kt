package com.example.yunmeibao.yunmeibao.home.fragment

import androidx.fragment.app.Fragment
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.permissionx.guolindev.callback.RequestCallback

/**
 * Result of the camera and storage request of a home screen's "扫一扫" button. With every
 * permission granted the QR scanner starts from the fragment's activity with request code 1001,
 * the code MainActivity.onActivityResult reads the scanned text (SCAN_RESULT) under.
 */
class PermissionRequestCallback(private val fragment: Fragment) : RequestCallback {
    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        if (allGranted) {
            // Only QR codes are recognised by the scanner.
            val options = HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create()
            // The code 1001 must match the one MainActivity.onActivityResult checks, or the scan
            // result is lost.
            ScanUtil.startScan(fragment.activity, 1001, options)
        } else {
            // Denial only informs the user; the request is not repeated.
            Utils.ToastNewLong("您拒绝了相机权限")
        }
    }
}
