/*
 * Handles the phone permission result; its handler takes no action whether permissions were
 * granted or denied.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.permissionx.guolindev.callback.RequestCallback

// 电话
object PhoneRequestResult : RequestCallback {
    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {

    }
}
