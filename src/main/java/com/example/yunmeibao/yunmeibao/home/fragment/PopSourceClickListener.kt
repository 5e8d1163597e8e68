/*
 * Click handler for the goods-source popup. The apply button checks login, closes the dialog,
 * records the action and opens the detail screen with the source data. The instructions button
 * opens a web page about the order-taking process.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.PopSourceMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.utils.WebUrl
import com.example.yunmeibao.yunmeibao.weight.CustomDialog

class PopSourceClickListener(private val callback: GetPopSourceOfGoodsCallback, private val data: PopSourceMoudel
) : CustomDialog.OnCustomDialogItemClickListener {
    override fun OnCustomDialogItemClick(dialog: CustomDialog?, v: View?) {
        // v is asserted non-null, so the dialog must pass the clicked view.
        val id: Int = v!!.id
        // Without login the login screen opens and the detail screen below is not opened.
        if (id == R.id.tv_shenqing) {
            if(!Utils.checkLogin()) {
                Utils.goNext("/UI/LoginActivity")
                return
            }
            // The dialog is closed only after the login check passes, so it stays open when the
            // login screen opens instead.
            dialog!!.dismiss()

            callback.driver.operateRecord2("亿达弹窗", "", "", "")
            ARouter.getInstance().build("/UI/SourceOfGoodDriverDetailActivity")
                .withSerializable("sourceData",data.data).navigation()
        } else if (id == R.id.tv_shuoming) {
            Utils.goWeb("/UI/WebActivity",WebUrl.code_dynamic,"接单流程","http://app.example//file/yida/operationInstruction/receivingProcess.html")
        }
    }
}
