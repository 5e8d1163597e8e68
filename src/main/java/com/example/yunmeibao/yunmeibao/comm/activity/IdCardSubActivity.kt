/*
 * Collects an ID card's front and back photos, the holder's name and the ID number, and posts them
 * as JSON to url_upload_userinfo. A photo travels from the chooser built in showImgChooseDialog,
 * through the picker's 909 result in onActivityResult, into uploadIdCard. uploadIdCard uploads it
 * through the view model and stores the returned URL in idcardImgZheng or idcardImgFan, chosen by
 * idCardTYpe. Those two fields are the state shared by picking, the delete buttons and submit: an
 * empty field means that side still has to be uploaded, so submit sends only once both URLs and
 * valid text are present.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.rxLifeScope
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.PoundDetailViewMoudel
import com.example.yunmeibao.yunmeibao.utils.GlideEngine
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.UrlString
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.PictureFileUtils
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.msg
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mmkv.MMKV
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 身份证认证
 *
 * Uploads the front (zm) and back (fm) photos of the ID card and submits them with the name and
 * ID number. The two upload buttons are wired to IdCardSubActivityInitEvent3 / 2, which ask for the
 * camera and storage permissions, set idCardTYpe and open the photo chooser; once a side is
 * uploaded its button previews the photo instead.
 */
class IdCardSubActivity : BaseActivity<PoundDetailViewMoudel>() {
    /** "zm" for the front, "fm" for the back: the side the next picked photo is uploaded as. */
    var idCardTYpe = "zm"
    /** URL of the uploaded front photo. */
    var idcardImgZheng = ""
    /** URL of the uploaded back photo. */
    var idcardImgFan = ""
    /**
     * Assigned anew by every showImgChooseDialog call; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var takePhotoDialog: CustomDialog

    override fun layoutResId(): Int = R.layout.activity_idcard_sub_page

    override fun providerVMClass(): Class<PoundDetailViewMoudel>? = PoundDetailViewMoudel::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("身份证")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
    }

    override fun initData() {
        findViewById<QMUIRoundButton>(R.id.btn_idcard_zm).setOnClickListener(IdCardSubActivityInitEvent3(this))
        findViewById<QMUIRoundButton>(R.id.btn_idcard_fm).setOnClickListener(IdCardSubActivityInitEvent2(this))
        // Deleting a side clears its URL, so submit refuses again until it is re-uploaded; it also
        // restores the placeholder picture and the button text and hides the delete icon itself,
        // leaving the other side untouched.
        findViewById<View>(R.id.img_idcard_zm_del).setOnClickListener {
            idcardImgZheng = ""
            findViewById<ImageView>(R.id.img_idcard_zm).setImageResource(R.mipmap.iv_idcard_fm)
            findViewById<QMUIRoundButton>(R.id.btn_idcard_zm).text = "上传身份证正面"
            it.visibility = View.GONE
        }
        findViewById<View>(R.id.img_idcard_fan_del).setOnClickListener {
            idcardImgFan = ""
            findViewById<ImageView>(R.id.img_idcard_fan).setImageResource(R.mipmap.iv_idcard_fm)
            findViewById<QMUIRoundButton>(R.id.btn_idcard_fm).text = "上传身份证反面"
            it.visibility = View.GONE
        }
        findViewById<QMUIRoundButton>(R.id.btn_idcard_submit).setOnClickListener {
            submit()
        }
    }

    // Each call builds a new chooser; both picking options come back with request code 909.
    fun showImgChooseDialog() {
        // Registers the camera, album and cancel views as the dialog's clickable items and shows
        // the sheet anchored at the bottom.
        takePhotoDialog = CustomDialog(this, R.layout.dialog_choose_pic,
            intArrayOf(R.id.tv_tack_photo, R.id.tv_xiangce, R.id.tv_cancle), 0, false, false, Gravity.BOTTOM)
        takePhotoDialog.show()
        takePhotoDialog.setOnDialogItemClickListener(object : CustomDialog.OnCustomDialogItemClickListener {
            override fun OnCustomDialogItemClick(dialog: CustomDialog?, view: View?) {
                when (view?.id) {
                    R.id.tv_tack_photo -> {
                        //拍照
                        PictureSelector.create(this@IdCardSubActivity)
                            .openCamera(PictureMimeType.ofImage())
                            .compress(true)
                            .forResult(909)
                    }
                    R.id.tv_xiangce -> {
                        //选择图片
                        PictureSelector.create(this@IdCardSubActivity)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .selectionMode(PictureConfig.SINGLE)
                            .compress(true)
                            .forResult(909)
                    }
                }
                // Dismiss runs after every item click, so the cancel view, which has no branch in
                // the when, simply closes the dialog.
                takePhotoDialog.dismiss()
            }
        })
    }

    private fun uploadIdCard(result: List<LocalMedia>) {
        // An empty result, such as a pick that returned nothing, uploads nothing and leaves both
        // sides as they were.
        if (result.isEmpty()) {
            return
        }
        // Uses the compressed copy when the picker made one (compress(true) asks for it),
        // otherwise the original file; only the first item is read because the gallery runs in
        // single mode.
        val image = if (result[0].isCompressed) result[0].compressPath else result[0].realPath
        // The side is fixed now, so a later tap on the other button does not change where this
        // upload lands.
        val side = idCardTYpe
        // The view model gets only the file path; the stored picture's URL comes back as
        // data.data.
        viewModel.uploadImage(image, object : AndCallBackImp<EmptyDataMoudel> {
            override fun onSuccess(data: EmptyDataMoudel) {
                // Any side other than exactly "zm" is treated as the back.
                if (side == "zm") {
                    idcardImgZheng = data.data
                    GlideUtils.loadImg(this@IdCardSubActivity, idcardImgZheng, findViewById(R.id.img_idcard_zm))
                    findViewById<QMUIRoundButton>(R.id.btn_idcard_zm).text = "点击预览"
                    findViewById<View>(R.id.img_idcard_zm_del).visibility = View.VISIBLE
                } else {
                    idcardImgFan = data.data
                    GlideUtils.loadImg(this@IdCardSubActivity, idcardImgFan, findViewById(R.id.img_idcard_fan))
                    findViewById<QMUIRoundButton>(R.id.btn_idcard_fm).text = "点击预览"
                    findViewById<View>(R.id.img_idcard_fan_del).visibility = View.VISIBLE
                }
            }

            // On a failed upload the side keeps its previous URL, picture and button text.
            override fun onError(data: EmptyDataMoudel) {
            }
        })
    }

    /**
     * Both photos, the name and an 18-character ID number are required before anything is sent.
     */
    private fun submit() {
        // Both inputs are trimmed, so surrounding spaces neither count toward the 18 characters
        // nor make an all-blank name pass.
        val name = findViewById<EditText>(R.id.edt_idcard_name).text.toString().trim()
        val idCard = findViewById<EditText>(R.id.edt_idcard_num).text.toString().trim()
        // The checks run in the order front, back, name, number and stop at the first failure, so
        // the user sees one toast at a time.
        if (StringUtils.isEmpty(idcardImgZheng)) {
            Utils.ToastNewShort("请上传身份证正面")
            return
        }
        if (StringUtils.isEmpty(idcardImgFan)) {
            Utils.ToastNewShort("请上传身份证反面")
            return
        }
        if (StringUtils.isEmpty(name)) {
            Utils.ToastNewShort("请输入姓名")
            return
        }
        // Only the length is checked: 17 digits plus a final X passes, while 15 or 19 characters
        // do not.
        if (idCard.length != 18) {
            Utils.ToastNewShort("请输入18位身份证号码")
            return
        }
        val map = HashMap<String, String>()
        // The user id is read from the default MMKV store under user_id at submit time; appending
        // "" makes the value a non-null String for the map.
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["realityName"] = name
        map["idCard"] = idCard
        map["idCardFrontPic"] = idcardImgZheng
        map["idCardBackPic"] = idcardImgFan
        // The request runs in the view model's rxLifeScope; the second block receives any thrown
        // error, such as a network failure, and shows its msg.
        viewModel.rxLifeScope.launch({
            val model = RxHttp.postJson(UrlString.url_upload_userinfo)
                .addAll(map)
                .await<EmptyDataMoudel>()
            // The server's msg is shown for every reply, accepted or not.
            Utils.ToastNewShort(model.msg)
            // The screen closes only when the server accepts the card.
            if (model.code == "200") {
                finish()
            }
        }, {
            Utils.ToastNewShort(it.msg)
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs after super.onDestroy, so the picker's cached files, including a compressed
        // copy read by uploadIdCard, are removed only once the screen is gone.
        PictureFileUtils.deleteAllCacheDirFile(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick (not RESULT_OK) or any other request code is ignored;
        // obtainMultipleResult turns the returned intent into the list that uploadIdCard reads.
        if (resultCode == Activity.RESULT_OK && requestCode == 909) {
            uploadIdCard(PictureSelector.obtainMultipleResult(data))
        }
    }
}
