/*
 * Button handler for a reason dialog that works like the one in AbnormalReviewCallback but has no
 * vendor or fee branch. It rejects a blank reason; otherwise it sends the item id and the trimmed
 * reason to FragmentAllMoudeView.errorSealReporting, and ErrorReportCallback toasts the outcome.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentAllMoudeView
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog

/**
 * @packgename com.example.yunmeibao.yunmeibao.home.fragment
 * @fliename ReasonDialogClickListener
 */
class ReasonDialogClickListener(
    private val parent: FragmentAllInitDataHandler,
    private val reason: TextView
) : CustomDialog.OnCustomDialogItemClickListener {
    override fun OnCustomDialogItemClick(dialog: CustomDialog?, view: View?) {
        when (view!!.id) {
            R.id.tv_text_cancle -> {
                dialog!!.dismiss()
            }
            R.id.tv_text_sure -> {
                val reasonc: String = reason.text.toString()
                // Text made only of whitespace counts as empty, so the toast is shown and the
                // dialog stays open for another choice.
                if (StringUtils.isEmpty(reasonc.trim())) {
                    Utils.ToastNewShort("请选择异常上报原因")
                    return
                }
                // Both keys hold strings: id comes from the owner item and content is the trimmed
                // reason text.
                val hashMap = HashMap<String, String>()
                hashMap.put("id", parent.owner.item.id)
                hashMap.put("content", reason.text.toString().trim())
                (parent.owner.viewModel as FragmentAllMoudeView).errorSealReporting(hashMap, ErrorReportCallback())
                // The dialog is dismissed right after the request starts, before its result comes
                // back.
                dialog!!.dismiss()
            }
        }
    }
}
