/*
 * Shows the permission rationale dialog for denied permissions, explaining that scanning needs the
 * camera, with confirm and cancel labels.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope

object FragmentAllExplainReasonCallback : ExplainReasonCallback {
    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
        scope.showRequestReasonDialog(deniedList, "扫码功能需要手机的相机权限，这是程序必须依赖的权限","我已明白","取消")

    }

}
