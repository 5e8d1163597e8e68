package com.example.yunmeibao.yunmeibao.car.adapt

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.car.moudel.Car

/**
 * Rows of 车辆管理: the plate and the box size; delete (ll_del), device (ll_shebei) and edit
 * (ll_xiu) are handled by the screen through its child click listener.
 */
class CarAdapter : BaseQuickAdapter<Car, BaseViewHolder>(R.layout.item_car) {

    override fun convert(holder: BaseViewHolder, item: Car) {
        holder.setText(R.id.tv_platenum, item.platenum)
        // 厢长 × 厢宽 × 厢高; a size that was never submitted shows as "--".
        holder.setText(
            R.id.tv_size,
            "车厢：" + textOf(item.length) + " × " + textOf(item.width) + " × " + textOf(item.boxheight)
        )
    }

    private fun textOf(value: String?): String {
        return if (StringUtils.isEmpty(value)) "--" else value!!
    }
}
