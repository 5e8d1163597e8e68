/*
 * Shows one SafeListData entry as text led by an inline icon, plus its creation time.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.SafeListData
import com.example.yunmeibao.yunmeibao.weight.CenterAlignImageSpan
import org.xclcharts.common.DensityUtil

class SafeClassAdapter :
    BaseQuickAdapter<SafeListData, BaseViewHolder>(
        R.layout.item_safeclass
    ), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: SafeListData) {
        // Two leading spaces: the icon span replaces the first, and the second separates the icon
        // from the text; a null content shows as null.
        val m = "  " + item.content;

        val textSpan = SpannableString(m)
        //图标显示在前面，内容显示在后面
        //构建一个Drawable
        val d: Drawable = context.resources.getDrawable(R.mipmap.icon_danxuan);
        //设置它的宽高
        d.setBounds(0, 0, DensityUtil.dip2px(context, 33f), DensityUtil.dip2px(context, 16f))
        val imageSpan = CenterAlignImageSpan(d)
        //开始和结束
        textSpan.setSpan(imageSpan, 0, 1, 1)

        holder.getView<TextView>(R.id.tv_detail).setText(textSpan)
        holder.setText(R.id.tv_time, "创建时间：" + item.createDate)

    }

}
