package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.utils.PopUtils

/**
 * Plate-check code 204 rejects the plate: "确定" opens the plate list again (it was closed before
 * the prompt) so another vehicle can be picked. Cancel leaves the list closed.
 */
class CarNumErrorButton4(private val callback: CheckCarnumCallback) : PopUtils.ClickButton {
    override fun clickSure(sure: String?) {
        // If carNumDialog is null, nothing opens.
        callback.activity.carNumDialog?.show()
    }

    override fun clickCancle(cancle: String?) {
    }
}
