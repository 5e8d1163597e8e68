/*
 * Handles the result of loading factory types for AppointLoadingFactoryActivity. On success it
 * builds a bottom-anchored CustomDialog and stores it on the activity. It then fills a four-column
 * grid in that dialog through the activity's factoryAdapter, and the close button dismisses the
 * dialog.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.Gravity
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.FactoryTypeMoudel
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

class AppointLoadingFactoryCallback(private val activity: AppointLoadingFactoryActivity) :
        AndCallBackImp<FactoryTypeMoudel> {
    override fun onSuccess(data: FactoryTypeMoudel) {
        try {
            activity.factoryTypeDialog = CustomDialog(
                activity,
                R.layout.item_dialog_factory_type,
                intArrayOf(R.id.img_dialog_close, R.id.rey_view_1),
                0,
                false,
                false,
                Gravity.BOTTOM
            )
            activity.factoryTypeDialog.show()
            // The casts below assume getViews returns views in the same order as the id array: the
            // close image first, then the list.
            val views = activity.factoryTypeDialog.getViews()
            val online_img_dialog_close = views[0] as ImageView
            val online_rey_view_1 = views[1] as RecyclerView
            online_rey_view_1.layoutManager = GridLayoutManager(activity.activity, 4)
            online_rey_view_1.adapter = activity.factoryAdapter
            activity.factoryAdapter.setNewData(data.data)
            online_img_dialog_close.setOnClickListener {
                activity.factoryTypeDialog.dismiss()
            }
        } catch (e: Exception) {
            // Any failure here, such as a cast mismatch, is only printed; if it happens after
            // show, the dialog stays open without its list set up.
            e.printStackTrace()
        }

    }

    override fun onError(data: FactoryTypeMoudel) {
    }


}
