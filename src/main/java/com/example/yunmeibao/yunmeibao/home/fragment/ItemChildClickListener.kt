/*
 * Handles agree and refuse taps on a row of the list waiting for agreement. It builds a request
 * map holding the row's id and picks the endpoint from the fragment's type. It then hands both to
 * AgreeConfirmListener or RefuseDialogClickListener, whose dialogs send the request later.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.view.Gravity
import android.view.View
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.ShipperUpload
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import java.util.HashMap
import kotlin.jvm.internal.Ref

internal class ItemChildClickListener(val agree: FragmentCommonWaitAgree) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val upload = adapter.getItem(i) as ShipperUpload?
        val map: MutableMap<String, Any?> = HashMap()
        map["id"] = upload!!.id
        // A mutable holder, so the URL chosen below reaches the dialog listeners; for any type
        // other than "1" or "2" it stays empty.
        val url = Ref.ObjectRef<String>()
        url.element = ""
        when (agree.type) {
            "1" ->
                // 预报人确认接口
                url.element = "http://service.example//app/forecastserviceApi/ShipperAgreeOrRefuse"
            "2" ->
                // 确认装车
                url.element = "http://service.example//app/forecastserviceApi/LoadingShipperAgreeOrRefuse"
            else -> {
            }
        }
        // Each tap builds a fresh map and holder, so one dialog's edits never reach another row's
        // request.
        when (view.id) {
            R.id.ll_agree ->
                PopUtils.popDialog(agree.mContext, "温馨提示", "请确认净重是否与矿点矿发一致", "取消", "确定", true, AgreeConfirmListener(this, map, url))

            R.id.ll_refuse -> {//拒绝
                val dialog = CustomDialog(agree.mContext, R.layout.dialog_custom_refuse, intArrayOf(R.id.title, R.id.tip, R.id.content, R.id.tv_text_cancle, R.id.tv_text_sure), 0, false, false, Gravity.CENTER)
                dialog.show()
                // Index 2 matches R.id.content, the third id given to the dialog, and the cast
                // needs that view to be an EditText.
                val reason = dialog.views[2] as EditText
                dialog.setOnDialogItemClickListener(RefuseDialogClickListener(this, reason, map, url))
            }
        }
    }
}
