/*
 * Receives the location permission result. Only when every requested permission is granted does it
 * load the location through the runnable's driver; otherwise it shows a long toast.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.utils.Utils
import com.permissionx.guolindev.callback.RequestCallback

class LocationRequestCallback(private val runnable: LocationPermissionRunnable
) : RequestCallback {

    override fun onResult(
        allGranted: Boolean,
        grantedList: MutableList<String>,
        deniedList: MutableList<String>
    ) {
        if (allGranted) {
            runnable.driver.loadLocation()
        } else {
            Utils.ToastNewLong("您拒绝了定位权限")
        }
    }
}
