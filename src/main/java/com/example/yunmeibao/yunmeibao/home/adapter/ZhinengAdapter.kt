/*
 * Binds ZhinengData rows, using each address when present and otherwise the name, and shows the
 * freight with 元 appended; only the row at position 0 shows the iv_zhiniengmore icon.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.ZhinengData

class ZhinengAdapter : BaseQuickAdapter<ZhinengData, BaseViewHolder>(R.layout.item_zhineng),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: ZhinengData) {
        // The icon is hidden on every bind before the position check, so a reused holder does not
        // carry it to another row.
        holder.setGone(R.id.iv_zhiniengmore,true)
        holder.setText(R.id.tv_type,item.mineName)

        if (StringUtils.isEmpty(item.mineAddress)){
            holder.setText(R.id.tv_addressz,item.mineName)
        }else{
            holder.setText(R.id.tv_addressz,item.mineAddress)
        }
        if (StringUtils.isEmpty(item.venderAddress)){
            holder.setText(R.id.tv_companyname,item.venderName)
        }else{
            holder.setText(R.id.tv_companyname,item.venderAddress)
        }

        holder.setText(R.id.tv_date,item.updateDate)
        holder.setText(R.id.tv_kuangmingz,item.type)
        // Example: a freight of 120 shows as 120元, and a null freight shows as null元.
        holder.setText(R.id.yunfei,""+item.freight+"元")
        if (holder.position==0){
            holder.setVisible(R.id.iv_zhiniengmore,true)
        }
    }
}
