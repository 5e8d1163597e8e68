/*
 * Handles a click on a photo control of AppointmentUnloadingActivity. While kongPic is still "",
 * it requests camera permission and opens the camera; once kongPic is set, it previews imageKong
 * instead.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import android.app.Activity
import android.view.View
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.permissionx.guolindev.PermissionX

//打开空车照片控制器
class OpenCameraClickListener(private val activity: AppointmentUnloadingActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // imageType is set before the request, so it is already "6" when openCamera runs. If
        // permission is denied, nothing else happens.
        if (activity.kongPic == "") {
            activity.imageType = "6"
            PermissionX.init(activity)
                    .permissions(Manifest.permission.CAMERA)
                    .request { allGranted, grantedList, deniedList ->
                        if (allGranted) {
                            activity.openCamera()
                        }
                    }

        } else {
            Utils.previewImg(activity.mContext as Activity, activity.imageKong, 0)
        }
    }
}
