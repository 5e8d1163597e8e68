package com.example.yunmeibao.yunmeibao.comm.activity

import android.view.View
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.utils.GlideEngine
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

/**
 * Buttons of the photo-source dialog of the driving-licence screen. Camera and album both return
 * through request code 909, the only code DriverCardActivity.onActivityResult handles; which side
 * the picture is for was set in idCardTYpe before the dialog opened. Every choice closes the dialog.
 */
internal class ImgChooseDialogItemClickListener(private val activity: DriverCardActivity) :
    CustomDialog.OnCustomDialogItemClickListener {

    override fun OnCustomDialogItemClick(dialog: CustomDialog?, view: View?) {
        when (view?.id) {
            // Camera and album use the same request code, so onActivityResult cannot tell them
            // apart and does not need to.
            R.id.tv_tack_photo -> {
                //拍照
                PictureSelector.create(activity)
                    .openCamera(PictureMimeType.ofImage())
                    .isCompress(true)
                    .forResult(909)
                dialog?.dismiss()
            }
            R.id.tv_xiangce -> {
                //选择图片
                PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .selectionMode(PictureConfig.SINGLE)
                    .isCompress(true)
                    .forResult(909)
                dialog?.dismiss()
            }
            // Cancel only closes the dialog; no picker opens and idCardTYpe keeps its value.
            R.id.tv_cancle -> {
                dialog?.dismiss()
            }
        }
    }
}
