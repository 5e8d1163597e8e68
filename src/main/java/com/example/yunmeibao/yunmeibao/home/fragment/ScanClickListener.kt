/*
 * On click, opens the scan flow for logged-in users through a PermissionX request for camera and
 * storage, with the reason dialog shown first; anyone else goes to the login screen.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.Manifest
import android.view.View
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.permissionx.guolindev.PermissionX

internal class ScanClickListener(private val home: FragmentHome) : View.OnClickListener {
    override fun onClick(view: View) {
        if (Utils.checkLogin()) {
            // PermissionRequestCallback receives the grant result.
            PermissionX.init(home)
                    .permissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .explainReasonBeforeRequest()
                    .onExplainRequestReason(CameraPermissionExplainCallback)
                    .request(PermissionRequestCallback(home))
        } else {
            Utils.goNext("/UI/LoginActivity")
        }
    }
}
