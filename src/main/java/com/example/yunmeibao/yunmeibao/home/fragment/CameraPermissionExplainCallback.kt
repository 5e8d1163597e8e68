/*
 * Shows the reason dialog for the scan feature's denied permissions, with a confirm button and a
 * cancel button.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope

internal object CameraPermissionExplainCallback : ExplainReasonCallback {
    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
        scope.showRequestReasonDialog(deniedList, "扫一扫功能需要手机的相机和存储权限，这是程序必须依赖的权限", "我已明白", "取消")
    }
}
