/*
 * Stateless explanation step for the scan permission request: before the system prompt it shows a
 * reason dialog with confirm and cancel buttons.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope

object ScanExplainReasonCallback : ExplainReasonCallback {

    override fun onExplainReason(scope: ExplainScope, permissionList: MutableList<String>) {
        scope.showRequestReasonDialog(
            permissionList,
            "扫一扫功能需要手机的相机和存储权限，这是程序必须依赖的权限",
            "我已明白",
            "取消"
        )
    }
}
