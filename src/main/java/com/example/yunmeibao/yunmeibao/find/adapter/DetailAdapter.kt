/*
 * Binds each growth-value record: its description, its creation date, its score with the "成长值"
 * suffix appended, and a plus or minus sign taken from addOrSub.
 */
package com.example.yunmeibao.yunmeibao.find.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.find.moudel.CheckDetail

class DetailAdapter :
    BaseQuickAdapter<CheckDetail, BaseViewHolder>(R.layout.item_check_detail),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: CheckDetail) {
         holder.setText(R.id.checkDetailDes,item.describtion)
         holder.setText(R.id.checkDetailDate,item.createDate)
        holder.setText(R.id.checkDetailScore,item.score+"成长值")
        // A value of "1" shows "+" and "2" shows "-". Any other value sets nothing, so the sign
        // view keeps whatever text it already had.
        when (item.addOrSub){
            "1" -> holder.setText(R.id.checkDetailAddOrDel,"+")
            "2" -> holder.setText(R.id.checkDetailAddOrDel,"-")
        }
    }
}
