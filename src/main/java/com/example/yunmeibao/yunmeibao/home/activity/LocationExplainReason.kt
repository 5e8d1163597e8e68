/*
 * Explains a location permission denial by showing a rationale dialog that lists the denied
 * permissions, with confirm and cancel buttons.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope

// 解释原因

// 定位
object LocationExplainReason : ExplainReasonCallback {
    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
        scope.showRequestReasonDialog(deniedList, "运单详情功能需要手机的定位权限，这是程序必须依赖的权限", "我已明白", "取消")
    }
}
