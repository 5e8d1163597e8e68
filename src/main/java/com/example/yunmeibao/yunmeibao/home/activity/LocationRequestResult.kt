/*
 * Handles the location permission result: when not every requested permission is granted, it shows
 * a long toast; otherwise it does nothing.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.utils.Utils
import com.permissionx.guolindev.callback.RequestCallback

// 申请结果

// 定位
object LocationRequestResult : RequestCallback {
    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        if (!allGranted) {
            Utils.ToastNewLong("您拒绝了定位权限")
        }
    }
}
