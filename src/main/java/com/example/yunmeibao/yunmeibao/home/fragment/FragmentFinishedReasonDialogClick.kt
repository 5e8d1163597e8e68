/*
 * Handles the error-report dialog's buttons: cancel just closes it, while confirm requires a
 * non-blank reason, then sends the stored order's id and the trimmed reason to the view model's
 * error report and closes the dialog.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentAllMoudeView
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog

class FragmentFinishedReasonDialogClick (private val listener: FragmentFinishedItemChildClick, private val reason:TextView) :
    CustomDialog.OnCustomDialogItemClickListener {
    override fun OnCustomDialogItemClick(dialog: CustomDialog, view: View) {
        when(view.id){
            R.id.tv_text_cancle->dialog.dismiss()
            R.id.tv_text_sure->{
                // Blank or whitespace-only text shows a prompt and returns early, leaving the
                // dialog open so a reason can still be chosen.
                if(StringUtils.isEmpty(reason.text.toString().trim())){
                    Utils.ToastNewShort("请选择异常上报原因")
                    return
                }
                val map = mutableMapOf<String,String>()
                map["id"] = (listener.fragment.item.id)
                map["content"] = reason.text.toString().trim()
                (listener.fragment.viewModel as FragmentAllMoudeView).errorSealReporting(map, ErrorReportCallback())
                dialog.dismiss()
            }
        }
    }
}
