/*
 * Shows a list of source names, each with an icon. The constructor's iconType fixes, for the whole
 * adapter, which ReleaseSourceData field is shown and which icon is loaded.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.ReleaseSourceData
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class ReleaseAdapter(private var iconType: Int) :
    BaseQuickAdapter<ReleaseSourceData, BaseViewHolder>(
        R.layout.item_supplier_adapter
    ) {

    override fun convert(holder: BaseViewHolder, item: ReleaseSourceData) {
        // Types 1, 2 and 4 use the supplier icon with vendername, companyname and mineAddress;
        // type 3 uses the mine icon with mineralName; any other type binds nothing. The "" +
        // prefix turns a null field into the text null.
        when (iconType) {
            1 -> {
                GlideUtils.loadId(context, R.mipmap.icon_supplier, holder.getView(R.id.icon_img));
                holder.setText(R.id.text_unit_name, "" + item.vendername);
            }
            2 -> {
                GlideUtils.loadId(context, R.mipmap.icon_supplier, holder.getView(R.id.icon_img));
                holder.setText(R.id.text_unit_name, "" + item.companyname);
            }
            3 -> {
                GlideUtils.loadId(context, R.mipmap.icon_mine, holder.getView(R.id.icon_img));
                holder.setText(R.id.text_unit_name, "" + item.mineralName);
            }
            4 -> {
                GlideUtils.loadId(context, R.mipmap.icon_supplier, holder.getView(R.id.icon_img));
                holder.setText(R.id.text_unit_name, "" + item.mineAddress);
            }
        }
    }
}
