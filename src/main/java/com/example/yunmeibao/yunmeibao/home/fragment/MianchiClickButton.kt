/*
 * Confirm handler for a PopUtils popup about one Unloading item: pressing sure sends the item's id
 * through the fragment's view model to mianchiUploadEnvironmental, with MianchiUploadCallback
 * toasting the reply, while cancel does nothing.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.home.moudel.Unloading
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentAllMoudeView
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import java.util.HashMap

class MianchiClickButton(private val listener: UnloadingItemChildClickListener, private val item: Unloading) : PopUtils.ClickButton {
    override fun clickSure(sure: String?) {
        var map = HashMap<String,String>()
        map["id"] = item.id

        (listener.fragment.viewModel as FragmentAllMoudeView).mianchiUploadEnvironmental(map,MianchiUploadCallback())
    }

    override fun clickCancle(cancle: String?) {
    }
}
