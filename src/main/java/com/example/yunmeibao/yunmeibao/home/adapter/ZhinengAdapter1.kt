/*
 * Binds ZhinengData into the item_zhineng layout like ZhinengAdapter but never touches the freight
 * text or the iv_zhiniengmore icon, so those keep whatever the layout holds.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.ZhinengData

class ZhinengAdapter1 : BaseQuickAdapter<ZhinengData, BaseViewHolder>(R.layout.item_zhineng),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: ZhinengData) {
        holder.setText(R.id.tv_type,item.mineName)

        // An empty or null mineAddress falls back to mineName, and an empty venderAddress falls
        // back to venderName; with a null mineAddress the mine name shows twice, in tv_type and
        // tv_addressz.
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
    }
}
