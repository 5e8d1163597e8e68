/*
 * Opens a bottom list of three fixed vehicle types, with -1 as the checked position, and hands the
 * picked item to a CarTypeSelectListener built from this listener.
 */
package com.example.yunmeibao.yunmeibao.car.activity

import android.view.View
import com.example.yunmeibao.yunmeibao.R
import com.lxj.xpopup.XPopup

internal class CarTypeClickListener(val activity: AddCarActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        XPopup.Builder(activity).asBottomList(
            "请选择车辆类型",
            arrayOf("自卸车", "平板车", "侧翻车"),
            null,
            -1,
            false,
            CarTypeSelectListener(this),
            R.layout.dialog_xpopup,
            R.layout.item_xpopup
        ).show()
    }


}
