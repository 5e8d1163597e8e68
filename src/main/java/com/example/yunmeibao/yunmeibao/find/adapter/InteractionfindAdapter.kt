/*
 * Binds the same item layout as the post list, but the author block depends on type. Only type "0"
 * shows the avatar, the like icon, the name, the relative time and the like count; every other
 * type gets empty texts. The body text and up to three pictures then follow the same
 * hide-then-show pattern, and each one is shown only when its field is non-empty.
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

class InteractionfindAdapter :
    BaseQuickAdapter<InteractionData, BaseViewHolder>(R.layout.item_interaction),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: InteractionData) {
        // Avatar and like icon are hidden first and shown only for type "0"; name, time and like
        // count are filled only in that branch and cleared for other types.
        holder.setGone(R.id.iv_hear, true)
        holder.setGone(R.id.iv_dianzan, true)
        // The comparison is exact string equality, so a null type or any other code, such as "1",
        // falls into the clearing branch.
        if (item.type == "0"){
            holder.setVisible(R.id.iv_hear, true)
            holder.setVisible(R.id.iv_dianzan, true)
            holder.setText(R.id.tv_name, item.userName)
            holder.setText(R.id.tv_time, Utils.getTimesToNow(item.createDate))
            holder.setText(R.id.tv_dianzan, item.thumbs)
            GlideUtils.loadCircleImg(context, item.photo,holder.getView<ImageView>(R.id.iv_hear), R.mipmap.icon_my_default)
        }else{
            holder.setGone(R.id.iv_hear, true)
            holder.setGone(R.id.iv_dianzan, true)
            // Blanking these texts keeps a recycled holder from showing the previous row's author,
            // time and like count, while the text views themselves stay in place.
            holder.setText(R.id.tv_name, "")
            holder.setText(R.id.tv_time, "")
            holder.setText(R.id.tv_dianzan, "")
        }


        holder.setGone(R.id.tv_content, true)
        if (!StringUtils.isEmpty(item.content)){
            holder.setVisible(R.id.tv_content, true)
            holder.setText(R.id.tv_content, item.content)
        }

        // The picture slots are independent and each empty field leaves its slot gone. A row with
        // only picThree therefore shows a single picture in the third position.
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
