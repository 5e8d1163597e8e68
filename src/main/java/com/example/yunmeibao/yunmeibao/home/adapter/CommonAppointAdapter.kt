/*
 * Renders appointment records in one of two modes, "1" or "2", fixed by the constructor string.
 * The mode decides which choice section of item_common_appoint is hidden, and for which statuses
 * the agree button and the xian separator stay visible. Every row fills both sets of text views,
 * masks the mobile number, and picks a status image from item.status. The button opens
 * "/UI/AppointAgreePoundActivity" with the mode under "type" and the whole item under "data".
 * LoadMoreModule adds the adapter library's paging support.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.ShipperUpload
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import java.io.Serializable
import kotlin.ranges.IntRange

class CommonAppointAdapter(value: String) :
        BaseQuickAdapter<ShipperUpload, BaseViewHolder>(R.layout.item_common_appoint), LoadMoreModule {
    /**
     * Set once at construction; any value other than "1" or "2" skips the mode branch, so both
     * choice layouts stay as laid out and the button stays visible.
     */
    private var type: String = value

    override fun convert(holder: BaseViewHolder, item: ShipperUpload) {
        // The button is made visible first so a holder hidden for an earlier row starts from a
        // known state; the mode branch then hides it again where needed.
        holder.getView<Button>(R.id.btn_agree).setVisibility(View.VISIBLE)
        when (type) {
            "1" -> {
                holder.getView<LinearLayout>(R.id.upload_ll_choice).setVisibility(View.GONE)
                // In mode "1" the button and separator show only for status "5" or "3".
                if (item.status == "5" || item.status == "3") {
                    holder.getView<Button>(R.id.btn_agree).setVisibility(View.VISIBLE)
                    holder.getView<View>(R.id.xian).setVisibility(View.VISIBLE)
                } else {
                    holder.getView<Button>(R.id.btn_agree).setVisibility(View.GONE)
                    holder.getView<View>(R.id.xian).setVisibility(View.GONE)
                }
                // Status "7" gets the business_faile image here, while mode "2" gives it
                // has_agree; the status switch at the end has no case for "7", so this image
                // stays.
                if (StringUtils.equals("7", item.status)) {
                    GlideUtils.loadId(context, R.mipmap.business_faile, holder.getView(R.id.iv_status))
                }
            }

            "2" -> {
                holder.getView<LinearLayout>(R.id.ll_gang_choice).setVisibility(View.GONE)
                // In mode "2" the button and separator are hidden for every status except "3".
                if (!StringUtils.equals("3", item.status)) {
                    holder.getView<Button>(R.id.btn_agree).setVisibility(View.GONE)
                    holder.getView<View>(R.id.xian).setVisibility(View.GONE)
                }
                if (StringUtils.equals("7", item.status)) {
                    GlideUtils.loadId(context, R.mipmap.has_agree, holder.getView(R.id.iv_status))
                }
            }
        }

        holder.getView<Button>(R.id.btn_agree).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The item is cast to Serializable so it can travel as an extra; the target screen
                // gets the same mode string that shaped this row.
                ARouter.getInstance().build("/UI/AppointAgreePoundActivity")
                        .withString("type", type).withSerializable("data", item as Serializable).navigation()
            }
        })
        holder.setText(R.id.upload_plantnumber, " " + item.divernumber)
        holder.setText(R.id.createDate, " " + item.createDate)
        holder.setText(R.id.upload_product, "货品：" + item.appointmentproduct)
        holder.setText(R.id.appointmentdate, " " + item.appointmentdate)
        // digits 4 to 7 of the phone number are masked
        holder.setText(R.id.tv_driver, " " + item.drivername + " " + item.mobile.replaceRange(IntRange(3, 6), "****"))
        holder.setText(R.id.upload_createDate, " " + item.createDate)
        holder.setText(R.id.upload_tones, "净重吨数：" + item.tons)
        holder.setText(R.id.upload_appointmentdate, " " + item.appointmentdate)
        // Same masking as above, for the upload section's driver text.
        holder.setText(R.id.tv_upload_driver, " " + item.drivername + " " + item.mobile.replaceRange(IntRange(3, 6), "****"))
        holder.setText(R.id.load_mine, " " + item.mines)
        // Statuses "1", "3" and "5" load has_agree and "11" loads business_faile; other statuses
        // load no image at this point.
        when (item.status) {
            "1", "3", "5" -> {
                GlideUtils.loadId(context, R.mipmap.has_agree, holder.getView(R.id.iv_status))
            }
            "11" -> {
                GlideUtils.loadId(context, R.mipmap.business_faile, holder.getView(R.id.iv_status))
            }
        }
    }

}
