/*
 * Handles the two buttons of the vehicle-info dialog that PopVehicleInfoCallback builds. When
 * checkRangeFlag is "1", the tv_text_cancle button checks box length, width, box height,
 * bottom-board height and the tie positions against the server's min and max values. It shows a
 * toast for each failure and, if any check fails, opens the tiepiece editor instead of going on.
 * Otherwise it continues with the power-info request. The tv_text_sure button always opens the
 * editor. The activity, row and vendor are all reached through
 * popVehicleCallback.checkCarnumCallback.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.PopVehicleInfoWindowsMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.AppointmentUloadingViewModel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog

/**
 * data is the same vehicle-info response the dialog displays, and it is read again here on click.
 */
class PopVehicleDialogClickListener(val popVehicleCallback: PopVehicleInfoCallback,val data: PopVehicleInfoWindowsMoudel): CustomDialog.OnCustomDialogItemClickListener{
    override fun OnCustomDialogItemClick(dialog: CustomDialog?, view: View) {
        when (view.id) {
            R.id.tv_text_cancle -> {
                dialog!!.dismiss()
                try {
                    // Check box sizes and tie positions against the allowed ranges; on any violation open the editor instead
                    if (data.data.checkRangeFlag == "1") {
                        // isError collects the failures, so every broken rule gets its own toast
                        // before the single redirect.
                        var isError = false
                        // The bounds are inclusive: a length equal to minBoxLong or maxBoxLong
                        // passes. With a range of 4.2 to 6.8, a length of 7 fails.
                        if (data.data.length.toDouble() < data.data.minBoxLong.toDouble() || data.data.length.toDouble() > data.data.maxBoxLong.toDouble()) {
                            Utils.ToastNewLong("厢长应在" + data.data.minBoxLong + "-" + data.data.maxBoxLong + "米范围内，请修改后重试")
                            isError = true
                        }
                        if (data.data.width.toDouble() < data.data.minBoxWidth.toDouble() || data.data.width.toDouble() > data.data.maxBoxWidth.toDouble()) {
                            Utils.ToastNewLong("厢宽应在" + data.data.minBoxWidth + "-" + data.data.maxBoxWidth + "米范围内，请修改后重试")
                            isError = true
                        }
                        if (data.data.boxheight.toDouble() < data.data.minBoxHeight.toDouble() || data.data.boxheight.toDouble() > data.data.maxBoxHeight.toDouble()) {
                            Utils.ToastNewLong("厢高应在" + data.data.minBoxHeight + "-" + data.data.maxBoxHeight + "米范围内，请修改后重试")
                            isError = true
                        }
                        if (data.data.height.toDouble() < data.data.minBottomBoardHeight.toDouble() || data.data.height.toDouble() > data.data.maxBottomBoardHeight.toDouble()) {
                            Utils.ToastNewLong("底板高应在" + data.data.minBottomBoardHeight + "-" + data.data.maxBottomBoardHeight + "米范围内，请修改后重试")
                            isError = true
                        }
                        // tiepiece is a comma-separated list. Entries are trimmed and blanks are
                        // dropped, so "1.5, 3,,4" becomes [1.5, 3.0, 4.0].
                        val list = data.data.tiepiece.split(",").map { it -> it.trim() }.filter { it -> it.length > 0 }.map { it.toDouble() }.toTypedArray()
                        val size = list.size
                        // Each position must be at least 1 greater than the one before. In [1.5,
                        // 3.0, 4.0] the gaps are 1.5 and 1.0, so both pass, while [1.5, 2.0]
                        // fails. With zero or one entry the range is empty and nothing is checked.
                        // Every failing pair shows its own toast.
                        for (i in 1..size - 1) {
                            if (list[i] - list[i - 1] < 1) {
                                Utils.ToastNewShort("后续位置比前一个位置至少大1米，请修改后重试")
                                isError = true
                            }
                        }
                        // The bounds are parsed once, outside the loop. If either one is not
                        // numeric, the exception goes to the catch block below.
                        val min = data.data.minTiepiece.toDouble()
                        val max = data.data.maxTiepiece.toDouble()
                        // Every position outside the inclusive range shows its own toast, so a
                        // list can produce several.
                        for (item in list) {
                            if (item < min || item > max) {
                                Utils.ToastNewShort("拉筋位置应在 $min-$max 米范围内，请修改后重试")
                                isError = true
                            }
                        }
                        if (isError) {
                            // On failure the editor receives the current values along with
                            // checkRangeFlag and every min and max bound. The sure button below
                            // passes only the values.
                            ARouter.getInstance().build("/UI/TiepieceActivity")
                                    .withString("from", popVehicleCallback.checkCarnumCallback.activity.appointmentUnloadingActivity)
                                    .withString("platNum", popVehicleCallback.checkCarnumCallback.activity.carNumAdapter.data[popVehicleCallback.checkCarnumCallback.position].divernumber)
                                    .withString("tiepiece", data.data.tiepiece)
                                    .withString("boxheight", data.data.boxheight)
                                    .withString("height", data.data.height)
                                    .withString("length", data.data.length)
                                    .withString("width", data.data.width)
                                    .withString("checkRangeFlag", data.data.checkRangeFlag)
                                    .withString("minBoxLong", data.data.minBoxLong)
                                    .withString("maxBoxLong", data.data.maxBoxLong)
                                    .withString("minBoxWidth", data.data.minBoxWidth)
                                    .withString("maxBoxWidth", data.data.maxBoxWidth)
                                    .withString("minBoxHeight", data.data.minBoxHeight)
                                    .withString("maxBoxHeight", data.data.maxBoxHeight)
                                    .withString("minBottomBoardHeight", data.data.minBottomBoardHeight)
                                    .withString("maxBottomBoardHeight", data.data.maxBottomBoardHeight)
                                    .withString("minTiepiece", data.data.minTiepiece)
                                    .withString("maxTiepiece", data.data.maxTiepiece)
                                    .navigation()
                            // Returning here skips the power-info request, so the flow stops at
                            // the editor.
                            return
                        }
                    }
                } catch (e: Exception) {

                }
                // Reached when checkRangeFlag is not "1", when every check passes, or after an
                // exception was caught. The request carries only venderId.
                val map = HashMap<String, String>()
                map.put("venderId",popVehicleCallback.checkCarnumCallback.activity.venderId)
                (popVehicleCallback.checkCarnumCallback.activity.viewModel as AppointmentUloadingViewModel)
                        .popPowerInfo(map, PopPowerInfoCallback(this))
            }
            // The sure button opens the editor without checkRangeFlag or any bounds, and it never
            // makes the power-info request.
            R.id.tv_text_sure -> {
                dialog!!.dismiss()
                ARouter.getInstance().build("/UI/TiepieceActivity")
                        .withString("from",popVehicleCallback.checkCarnumCallback.activity.appointmentUnloadingActivity)
                        .withString("platNum",popVehicleCallback.checkCarnumCallback.activity.carNumAdapter.data[popVehicleCallback.checkCarnumCallback.position].divernumber)
                        .withString("tiepiece",data.data.tiepiece)
                        .withString("boxheight",data.data.boxheight)
                        .withString("height",data.data.height)
                        .withString("length",data.data.length)
                        .withString("width",data.data.width)
                        .navigation()
            }

        }
    }
}
