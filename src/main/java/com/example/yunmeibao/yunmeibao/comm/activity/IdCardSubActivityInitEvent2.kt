/*
 * Handles clicks on the back-side ID card button, using the button's current label as its only
 * state. When the label asks for an upload, PermissionX requests camera and storage access,
 * explaining why first, and then opens the activity's image chooser. When the label asks for a
 * preview, the stored back-side image is shown instead.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.Manifest
import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.permissionx.guolindev.PermissionX
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 * 上传身份证反面初始化事件
 */
internal class IdCardSubActivityInitEvent2
(private val activity: IdCardSubActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val qmuiRoundButton = activity.findViewById<QMUIRoundButton>(R.id.btn_idcard_fm)
        // Any label other than the two matched here falls through to the empty else branch, so the
        // click does nothing.
        when (qmuiRoundButton.text.toString()) {
            "上传身份证反面" -> PermissionX.init(activity as FragmentActivity)
                .permissions(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .explainReasonBeforeRequest()
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(
                        deniedList,
                        "上传身份证功能需要手机的相机和存储权限，这是程序必须依赖的权限",
                        "我已明白",
                        "取消"
                    )
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        // Runs only when all three permissions are granted. "fm" is stored before
                        // the chooser dialog opens, so the value is already set when an image is
                        // picked.
                        activity.idCardTYpe = "fm"
                        activity.showImgChooseDialog()
                    }
                }
            "点击预览" -> {
                val imgs = ArrayList<String>()
                // The preview takes a list, so the single back-side image is wrapped in a
                // one-element list.
                imgs.add(activity.idcardImgFan)
                Utils.previewImg(activity.mContext as Activity?, imgs)
            }
            else -> {
            }
        }
    }
}
