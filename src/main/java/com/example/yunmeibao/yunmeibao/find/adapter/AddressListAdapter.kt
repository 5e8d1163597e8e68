/*
 * Fills each address row with the contact name, a masked mobile number and the address, and shows
 * the default marker only when defaultFlag is "1".
 */
package com.example.yunmeibao.yunmeibao.find.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.moudel.AdressListData

class AddressListAdapter :
    BaseQuickAdapter<AdressListData, BaseViewHolder>(R.layout.item_addresslist),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: AdressListData) {
        holder.setText(R.id.myLinkPerson, item.linkPerson)
        // Indices 3 to 6 become "****", so 12345678901 shows as 123****8901; the number needs at
        // least seven characters, or replaceRange throws.
        holder.setText(R.id.myLinkMobile, item.linkMobile.replaceRange(3..6, "****").toString())
        holder.setText(R.id.myAddress, item.address)
        // The marker is hidden first so that a recycled holder does not keep the marker from an
        // earlier default row.
        holder.setVisible(R.id.iv_moren, false)

        if (item.defaultFlag == "1") { //是否为默认联系人
            holder.setVisible(R.id.iv_moren, true)
        }

    }
}
