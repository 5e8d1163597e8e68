/*
 * Binds driver ranking rows: car number, name and phone as text, with driverCurrent shown both as
 * a count with a suffix and as the value of a progress bar whose maximum is 500.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.TestModel

class DriverRankAdapter : BaseQuickAdapter<TestModel,BaseViewHolder>(R.layout.item_driver_rank){
    override fun convert(holder: BaseViewHolder, item: TestModel) {
        holder.setText(R.id.text_car_num,item.carMum + "")
        holder.setText(R.id.text_driver_name,item.driverName + "")
        holder.setText(R.id.text_driver_phone,item.driverPhone + "")
        val view: ProgressBar = holder.getView(R.id.progress_current)
        // driverCurrent must be non-null integer text: "!!" throws on null and parseInt throws
        // NumberFormatException on anything else.
        view.progress = Integer.parseInt(item.driverCurrent!!)
        holder.setText(R.id.text_current_num,item.driverCurrent + "次")
        view.max = 500
    }

}
