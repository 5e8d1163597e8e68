/*
 * Click handler for the scan button. A logged-in user is asked for camera and storage permissions
 * and the click is recorded; a logged-out user is sent to the login screen.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.Manifest
import android.view.View

import com.example.yunmeibao.yunmeibao.utils.Utils
import com.permissionx.guolindev.PermissionX

class ScanClickListener(val driver: FragmentHomeDriver) : View.OnClickListener {

    override fun onClick(v: View?) {
        if(Utils.checkLogin()) {
            // Asks for camera and storage permissions, explaining the reason before the system
            // prompt; PermissionRequestCallback handles the result.
            PermissionX.init(driver).permissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
                .explainReasonBeforeRequest()
                .onExplainRequestReason(ScanExplainReasonCallback)
                .request(PermissionRequestCallback(driver))
            // The record is made right after the request starts, whether or not the permissions
            // are later granted.
            driver.operateRecord("扫一扫")
        } else {
            Utils.goNext("/UI/LoginActivity")
        }

    }
}
