/*
 * Pop-up confirm handler that sends the owner item's id to
 * FragmentAllMoudeView.mianchiUploadEnvironmental, with ToastResultCallback reporting the outcome.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentAllMoudeView
import com.example.yunmeibao.yunmeibao.utils.PopUtils

/**
 * @packgename com.example.yunmeibao.yunmeibao.home.fragment
 * @fliename MianchiUploadClickButton
 */
class MianchiUploadClickButton(private val parent: FragmentAllInitDataHandler) : PopUtils.ClickButton {
    override fun clickSure(sure: String) {
        val hashMap = HashMap<String, String>()
        hashMap.put("id", parent.owner.item.id)
        (parent.owner.viewModel as FragmentAllMoudeView).mianchiUploadEnvironmental(hashMap, ToastResultCallback())
    }

    /**
     * Cancelling sends no request.
     */
    override fun clickCancle(cancle: String) {

    }

}
