/*
 * Asks for fine location permission through PermissionX, explaining the reason first, and hands
 * itself to LocationRequestCallback so a grant can reach the fragment.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.Manifest

import com.permissionx.guolindev.PermissionX

class LocationPermissionRunnable( val driver: FragmentHomeDriver) :Runnable{

    override fun run() {

        PermissionX.init(driver)
            .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
            .explainReasonBeforeRequest()
            .onExplainRequestReason(LocationExplainReasonCallback)
            .request(LocationRequestCallback(this))
    }
}
