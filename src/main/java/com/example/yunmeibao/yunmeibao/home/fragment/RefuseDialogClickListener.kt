/*
 * Reacts to the buttons of the refuse dialog. Cancel only closes it. Confirm adds a reason and a
 * flag of "0" to the map from ItemChildClickListener, then posts the map through the fragment's
 * view model to the URL chosen there. On success it reloads the list starting at page 1.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.view.View
import android.widget.EditText
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.CommonFragmentViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import kotlin.jvm.internal.Ref

internal class RefuseDialogClickListener(private val listener: ItemChildClickListener,
                                         private val reason: EditText,
                                         private val map: MutableMap<String, Any?>,
                                         private val url: Ref.ObjectRef<String>) : CustomDialog.OnCustomDialogItemClickListener {

    override fun OnCustomDialogItemClick(dialog: CustomDialog, view: View) {
        when (view.id) {
            R.id.tv_text_cancle -> dialog.dismiss()

            R.id.tv_text_sure -> {
                // A blank entry falls back to a fixed default reason, so the request always
                // carries one.
                if (!StringUtils.isEmpty(reason.text))
                    map["reason"] = reason.text.toString()
                else
                    map["reason"] = "预报人拒绝了你的预约订单，有疑问联系预报人"
                map["flag"] = "0"
                // The holder's element is read at click time, so it gives the URL that was set
                // before this dialog opened.
                listener.agree.getViewModel().getAgreeOrRefuse(map, url.element as String, object: AndCallBackImp<EmptyDataMoudel> {
                    override fun onSuccess(data: EmptyDataMoudel) {
                        // The page is reset before loadDatas, so the reload starts from the first
                        // page.
                        listener.agree.setPage(1)
                        //订单列表
                        listener.agree.loadDatas()
                        Utils.ToastNewLong("操作成功")
                    }

                    override fun onError(data: EmptyDataMoudel) {

                    }

                })
                // The dialog closes right after the request is sent, without waiting for its
                // reply.
                dialog.dismiss()
            }
        }
    }
}
