/*
 * Binds a post row from InteractionData. The author name, the relative time from
 * Utils.getTimesToNow, the like count and the circular avatar are always filled. The text body and
 * up to three pictures appear only when their fields are non-empty. Each optional view is hidden
 * before its check and shown inside it, so a recycled holder does not keep content from the
 * previous row.
 */
package com.example.yunmeibao.yunmeibao.find.adapter

import android.widget.ImageView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.find.moudel.InteractionData
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.Utils

class InteractionAdapter :
    BaseQuickAdapter<InteractionData, BaseViewHolder>(R.layout.item_interaction),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: InteractionData) {
        holder.setText(R.id.tv_name, item.userName)
        holder.setText(R.id.tv_time, Utils.getTimesToNow(item.createDate))
        holder.setText(R.id.tv_dianzan, item.thumbs)
            GlideUtils.loadCircleImg(context, item.photo,holder.getView<ImageView>(R.id.iv_hear), R.mipmap.icon_my_default)

        // StringUtils.isEmpty treats null and "" the same way, so either one keeps the body
        // hidden.
        holder.setGone(R.id.tv_content, true)
        if (!StringUtils.isEmpty(item.content)){
            holder.setVisible(R.id.tv_content, true)
            holder.setText(R.id.tv_content, item.content)
        }

        // Each picture is checked on its own, so picTwo can show while picOne stays hidden; the
        // slots do not shift to fill the gaps.
        holder.setGone(R.id.iv_picOne, true)
        holder.setGone(R.id.iv_picTwo, true)
        holder.setGone(R.id.iv_picThree, true)
        if (!StringUtils.isEmpty(item.picOne)){
            holder.setVisible(R.id.iv_picOne, true)
            GlideUtils.loadRoundImg(context, item.picOne,10, holder.getView<ImageView>(R.id.iv_picOne), R.mipmap.icon_empty)
        }
        if (!StringUtils.isEmpty(item.picTwo)){
            holder.setVisible(R.id.iv_picTwo, true)
            GlideUtils.loadRoundImg(context, item.picTwo,10, holder.getView<ImageView>(R.id.iv_picTwo), R.mipmap.icon_empty)
        }
        if (!StringUtils.isEmpty(item.picThree)){
            holder.setVisible(R.id.iv_picThree, true)
            GlideUtils.loadRoundImg(context, item.picThree,10, holder.getView<ImageView>(R.id.iv_picThree), R.mipmap.icon_empty)

        }

    }
}
