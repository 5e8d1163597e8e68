/*
 * Binds one report record to an item_report_record row: four labelled text lines, up to three
 * rounded thumbnails and a status stamp. Each thumbnail follows the same pattern of hiding first
 * and showing only when its URL is usable, so the row stays correct after recycling.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.ReportRecordContent
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

/**
 * description ：上报记录适配器
 */
class ReprotRecodeAdapter : BaseQuickAdapter<ReportRecordContent, BaseViewHolder>(
    R.layout.item_report_record
), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: ReportRecordContent) {
        // String concatenation means a null plate shows as null rather than failing.
        holder.setText(R.id.item_car_num, "" + item.platenum)
        holder.setText(R.id.item_pai_fang_biao_zhun, "排放标准:" + item.emissionStandard)
        holder.setText(R.id.item_che_jia_hao, "车架号:" + item.vin)
        holder.setText(R.id.item_shang_bao_time, "上报时间:" + item.createDate)
        val imgFirst=holder.getView<ImageView>(R.id.img_first)
        // Hidden first, so a recycled row does not keep a thumbnail from the previous item.
        imgFirst.visibility= View.GONE
        // StringUtils.isEmpty covers null and empty strings, and the literal text null is also
        // treated as no image. Corners are rounded with radius 5, and icon_empty is the
        // placeholder.
        if (!StringUtils.isEmpty(item.vehicleLicenceImage)&&item.vehicleLicenceImage!="null") {
            imgFirst.visibility= View.VISIBLE
            GlideUtils.loadRoundImg(
                context,
                item.vehicleLicenceImage,
                5,
                imgFirst,
                R.mipmap.icon_empty
            )
        }
        val imgSec=holder.getView<ImageView>(R.id.img_sec)
        imgSec.visibility= View.GONE
        if (!StringUtils.isEmpty(item.vehicleListImage)&&item.vehicleListImage!="null") {
            imgSec.visibility= View.VISIBLE
            GlideUtils.loadRoundImg(context, item.vehicleListImage, 5, imgSec, R.mipmap.icon_empty)
        }
        val imgThau=holder.getView<ImageView>(R.id.img_thr)

        imgThau.visibility= View.GONE
        if (!StringUtils.isEmpty(item.otherImage)&&item.otherImage!="null") {
            imgThau.visibility= View.VISIBLE
            GlideUtils.loadRoundImg(context, item.otherImage, 5, imgThau, R.mipmap.icon_empty)
        }
        val status=holder.getView<ImageView>(R.id.img_status_push)
        // Status 0, 1 and 2 load the wait, agreed and refuse stamps; any other value loads
        // nothing.
        when (item.status) {
            "0" ->{
                GlideUtils.loadId(context,R.mipmap.icon_push_wait_agree,status)
            }
            "1" ->{
                GlideUtils.loadId(context,R.mipmap.icon_already_agree,status)
            }
            "2" ->{
                GlideUtils.loadId(context,R.mipmap.icon_push_refuse,status)
            }
        }
    }
}
