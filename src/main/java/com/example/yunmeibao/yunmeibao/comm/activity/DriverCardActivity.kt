/*
 * Lets a driver upload the front and back photos of a driver's license, fill in or correct the
 * license fields, and submit them. initData can prefill the form from a PersonalDataModel passed
 * in the intent, then initEvent wires up the buttons. Each upload button requests camera and
 * storage permissions, records which side is being captured in idCardTYpe, and opens a
 * photo-choice dialog. The picked image returns through onActivityResult into uploadDriverCard,
 * which uploads it through the view model and stores the returned URL in driverCardUrl or
 * driverCardUrlfan. The button captions double as state, and subDriverCard validates both URLs and
 * the form before sending everything to upLoadDriverInfo.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Message
import android.view.Gravity
import android.widget.EditText
import android.widget.RelativeLayout
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.UploadDriverCardMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.UploadUserInfoMoudel
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.DriverCardViewMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.PersonalDataModel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.PictureFileUtils
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.glide.GlideApp
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.qmuiteam.qmui.widget.QMUIObservableScrollView
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mmkv.MMKV

class DriverCardActivity : BaseActivity<DriverCardViewMoudel>() {
    /**
     * Filled from the "personal" intent extra in initData and stays null when that extra cannot be
     * read.
     */
    private var personalDataModel: PersonalDataModel? = null
    /**
     * Assigned a new dialog every time showImgChooseDialog runs.
     */
    lateinit var takePhotoDialog: CustomDialog
    /**
     * Server URL of the front image; an empty value means no front image, which subDriverCard
     * rejects and the front delete handler restores.
     */
    var driverCardUrl = "";
    /**
     * Server URL of the back image, with the same empty-means-missing rule as the front URL.
     */
    var driverCardUrlfan = "";
    /**
     * Tells uploadDriverCard which side the next picked photo belongs to: "zm" sends it to the
     * front upload, and any other value (the back button sets "fm") sends it to the back upload.
     * It must be set before the picker result arrives, which the permission callbacks ensure by
     * setting it just before opening the dialog.
     */
    var idCardTYpe = "zm"
    override fun layoutResId(): Int {
        return R.layout.activity_driver_card_sub
    }

    override fun providerVMClass(): Class<DriverCardViewMoudel>? {
        return DriverCardViewMoudel::class.java
    }

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("驾驶证")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
    }

    override fun initData() {
        setNetError(findViewById<QMUIObservableScrollView>(R.id.scroll_view))
        try {
            // A missing extra or an extra of another type throws here; the surrounding catch
            // swallows it, so the form stays blank.
            personalDataModel =
                intent.getSerializableExtra("personal") as PersonalDataModel
            // Only status "1" prefills; "0" and any other value leave the form empty for a fresh
            // upload.
            when (personalDataModel!!.data.jiashiStatus) {
                "0" -> {

                }
                "1" -> {
                    driverCardUrl = personalDataModel!!.data.jiashiPic;
                    driverCardUrlfan = personalDataModel!!.data.backJiashiPic;
                    // An empty stored URL keeps the placeholder and the upload caption, so that
                    // side still has to be uploaded before submitting.
                    if (driverCardUrl.isNotEmpty()) {
                        // Changing the caption makes the button's click handler preview the image
                        // instead of uploading a new one.
                        findViewById<QMUIRoundButton>(R.id.btn_drivre_card).text = "点击预览"
                        GlideApp.with(this)
                            .load(driverCardUrl)
                            .into(findViewById(R.id.img_idcard_zm))
                        findViewById<RelativeLayout>(R.id.img_driver_card_del).visibility =
                            VISIBLE
                    }
                    if (driverCardUrlfan.isNotEmpty()) {
                        findViewById<QMUIRoundButton>(R.id.btn_drivre_card_fan).text = "点击预览"
                        GlideApp.with(this)
                            .load(driverCardUrlfan)
                            .into(findViewById(R.id.img_idcard_fan))
                        findViewById<RelativeLayout>(R.id.img_driver_card_del_fan).visibility =
                            VISIBLE
                    }
                    findViewById<EditText>(R.id.edt_driver_card_name).setText(
                        personalDataModel!!.data.realName
                    )
                    findViewById<EditText>(R.id.edt_driver_card_num).setText(
                        personalDataModel!!.data.jiashiCardNum
                    )
                    findViewById<EditText>(R.id.edt_driver_card_type).setText(
                        personalDataModel!!.data.drivingType
                    )
                    // Splitting on spaces and appending the pieces removes every space, e.g. "X Y
                    // Z" becomes "XYZ"; the front upload callback applies the same rule.
                    val times = personalDataModel!!.data.validityPeriod.split(" ")
                    val sb = StringBuilder()
                    for (time in times) {
                        sb.append(time)
                    }
                    findViewById<EditText>(R.id.edt_driver_card_time).setText(sb.toString())
                }
            }
        } catch (e: Exception) {

        }

        // Called outside the try, so the click handlers are attached even when prefilling failed.
        initEvent()

    }

    private fun initEvent() {
        findViewById<QMUIRoundButton>(R.id.btn_driver_card_submit).setOnClickListener {
            subDriverCard()
        }
        //上传正面
        findViewById<QMUIRoundButton>(R.id.btn_drivre_card).setOnClickListener {
            // The caption decides the action: the upload caption asks for permissions and then
            // opens the chooser, the preview caption opens the current front URL, and any other
            // text does nothing.
            when (findViewById<QMUIRoundButton>(R.id.btn_drivre_card).text.toString()) {
                "上传驾驶证正面" -> {
                    PermissionX.init(this)
                        .permissions(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                        .explainReasonBeforeRequest()
                        .onExplainRequestReason { scope, deniedList ->
                            scope.showRequestReasonDialog(
                                deniedList,
                                "上传身份证功能需要手机的相机和存储权限，这是程序必须依赖的权限",
                                "我已明白",
                                "取消"
                            )
                        }
                        .request { allGranted, grantedList, deniedList ->
                            if (allGranted) {
                                // Reached only when all three permissions are granted; a denial
                                // keeps the previous side selection and shows no dialog.
                                idCardTYpe = "zm"
                                showImgChooseDialog()
                            }
                        }
                }

                "点击预览" -> {
                    val imgs = arrayListOf<String>()
                    imgs.add(driverCardUrl)
                    // Previews a one-item list holding the current front URL, with mContext cast
                    // to Activity for the call.
                    Utils.previewImg(mContext as Activity, imgs)
                }
            }

        }

        //上传反面
        findViewById<QMUIRoundButton>(R.id.btn_drivre_card_fan).setOnClickListener {
            // Uses the same caption-driven switch as the front button, applied to the back image.
            when (findViewById<QMUIRoundButton>(R.id.btn_drivre_card_fan).text.toString()) {
                "上传驾驶证反面" -> {
                    PermissionX.init(this)
                        .permissions(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                        .explainReasonBeforeRequest()
                        .onExplainRequestReason { scope, deniedList ->
                            scope.showRequestReasonDialog(
                                deniedList,
                                "上传身份证功能需要手机的相机和存储权限，这是程序必须依赖的权限",
                                "我已明白",
                                "取消"
                            )
                        }
                        .request { allGranted, grantedList, deniedList ->
                            if (allGranted) {
                                idCardTYpe = "fm"
                                showImgChooseDialog()
                            }
                        }
                }

                "点击预览" -> {
                    val imgs = arrayListOf<String>()
                    imgs.add(driverCardUrlfan)
                    Utils.previewImg(mContext as Activity, imgs)
                }
            }
        }
        // Deleting the front also clears the four text fields, because a front upload is what
        // fills them; the back delete handler below leaves them unchanged.
        findViewById<RelativeLayout>(R.id.img_driver_card_del).setOnClickListener {
            findViewById<QMUIRoundButton>(R.id.btn_drivre_card).text = "上传驾驶证正面"
            findViewById<RelativeLayout>(R.id.img_driver_card_del).visibility = GONE
            // With the URL emptied, subDriverCard refuses to submit until a new front image is
            // uploaded.
            driverCardUrl = ""
            GlideApp.with(this)
                .load(R.mipmap.iv_driver_card)
                .into(findViewById(R.id.img_idcard_zm))
            findViewById<EditText>(R.id.edt_driver_card_name).setText("")
            findViewById<EditText>(R.id.edt_driver_card_num).setText("")
            findViewById<EditText>(R.id.edt_driver_card_type).setText("")
            findViewById<EditText>(R.id.edt_driver_card_time).setText("")
        }
        findViewById<RelativeLayout>(R.id.img_driver_card_del_fan).setOnClickListener {
            findViewById<QMUIRoundButton>(R.id.btn_drivre_card_fan).text = "上传驾驶证反面"
            findViewById<RelativeLayout>(R.id.img_driver_card_del_fan).visibility =
                GONE
            driverCardUrlfan = ""
            GlideApp.with(this)
                .load(R.mipmap.iv_idcard_fm)
                .into(findViewById(R.id.img_idcard_fan))
        }
    }

    /**
     * The checks run in order and stop at the first failure with a toast, so each tap reports only
     * one problem, and nothing is sent unless every check passes.
     */
    private fun subDriverCard() {
        if (StringUtils.isEmpty(driverCardUrl)) {
            Utils.ToastNewLong("请上传驾驶证正面")
            return
        }
        if (StringUtils.isEmpty(driverCardUrlfan)) {
            Utils.ToastNewLong("请上传驾驶证反面")
            return
        }
        if (StringUtils.isEmpty(findViewById<EditText>(R.id.edt_driver_card_name).text.toString())) {
            Utils.ToastNewLong("请输入姓名")
            return
        }
        if (StringUtils.isEmpty(findViewById<EditText>(R.id.edt_driver_card_num).text.toString())) {
            Utils.ToastNewLong("请输入证号")
            return
        }
        // The license number must pass the utility's exact 18-character ID-card check, including
        // its final check character.
        if (!RegexUtils.isIDCard18Exact(findViewById<EditText>(R.id.edt_driver_card_num).text)) {
            Utils.ToastNewLong("请输入正确的证号")
            return
        }
        if (StringUtils.isEmpty(findViewById<EditText>(R.id.edt_driver_card_type).text.toString())) {
            Utils.ToastNewLong("请输入准驾车型")
            return
        }
        // Exactly two characters are accepted, e.g. "C1" passes while "C" and "A1A2" fail.
        if (findViewById<EditText>(R.id.edt_driver_card_type).text.length != 2) {
            Utils.ToastNewLong("请输入正确准驾车型")
            return
        }
        val param: MutableMap<String, String> = HashMap()
        // Reads the stored user id with an empty default; if defaultMMKV() returns null, the ?.
        // chain yields null and toString() produces the text "null".
        param["userId"] = MMKV.defaultMMKV()?.getString("user_id", "").toString()
        param["realityName"] = findViewById<EditText>(R.id.edt_driver_card_name).text.toString()
        param["idCard"] = findViewById<EditText>(R.id.edt_driver_card_num).text.toString()
        param["driverLicenseImageUrl"] = driverCardUrl
        param["backDriverImageUrl"] = driverCardUrlfan
        // Only this field is trimmed; the other text fields are sent as typed.
        param["validityPeriod"] = findViewById<EditText>(R.id.edt_driver_card_time).text.trim().toString()
        param["drivingType"] = findViewById<EditText>(R.id.edt_driver_card_type).text.toString()
        getViewModel()!!.upLoadDriverInfo(
            param,
            object : AndCallBackImp<UploadUserInfoMoudel> {
                override fun onSuccess(data: UploadUserInfoMoudel) {
                    Utils.ToastNewLong(data.msg)
                    // Closes the screen after showing the server message; onError leaves the
                    // screen open and shows nothing.
                    finish()
                }

                override fun onError(data: UploadUserInfoMoudel) {

                }

            })
    }

    /**
     * Builds a bottom-anchored dialog with the three listed item ids and passes its item clicks to
     * ImgChooseDialogItemClickListener, which receives this activity.
     */
    internal fun showImgChooseDialog() {
        takePhotoDialog = CustomDialog(
            this,
            R.layout.dialog_choose_pic,
            intArrayOf(R.id.tv_tack_photo, R.id.tv_xiangce, R.id.tv_cancle),
            0,
            false,
            false,
            Gravity.BOTTOM
        )
        takePhotoDialog!!.show()
        takePhotoDialog!!.setOnDialogItemClickListener(
            ImgChooseDialogItemClickListener(
                this
            )
        )
    }

    internal fun uploadDriverCard(result: List<LocalMedia>?) {
        // Only the first picked item is used; its compressed file is preferred when the picker
        // compressed it, otherwise its real path is used.
        val image = if (result!!.get(0).isCompressed) {
            result!!.get(0).compressPath
        } else {
            result!!.get(0).realPath
        }
        if (idCardTYpe == "zm") {
            //个人认证资料
            val param: MutableMap<String, String> = HashMap()
            param["userId"] = MMKV.defaultMMKV()?.getString("user_id", "").toString()
            param["type"] = "2"
            // The front goes through upLoadDriverImg, whose response carries the image URL plus a
            // name, number, driving type and validity period, so these overwrite whatever the user
            // had typed.
            getViewModel()!!.upLoadDriverImg(
                param,
                image,
                object : AndCallBackImp<UploadDriverCardMoudel> {
                    override fun onSuccess(data: UploadDriverCardMoudel) {
                        driverCardUrl = data.data.url
                        GlideApp.with(this@DriverCardActivity)
                            .load(driverCardUrl)
                            .into(findViewById(R.id.img_idcard_zm))
                        findViewById<EditText>(R.id.edt_driver_card_name).setText(
                            data.data.username.toString()
                        )
                        findViewById<EditText>(R.id.edt_driver_card_num).setText(
                            data.data.certificateNum
                        )
                        findViewById<EditText>(R.id.edt_driver_card_type).setText(
                            data.data.drivingType
                        )
                        val times = data.data.validityPeriod.split(" ")
                        val sb = StringBuilder()
                        for (time in times) {
                            sb.append(time)
                        }
                        findViewById<EditText>(R.id.edt_driver_card_time).setText(sb.toString())
                        findViewById<QMUIRoundButton>(R.id.btn_drivre_card).text = "点击预览"
                        findViewById<RelativeLayout>(R.id.img_driver_card_del).visibility =
                            VISIBLE
                    }

                    override fun onError(data: UploadDriverCardMoudel) {
                    }

                })
        } else {
            // The back upload sends an empty parameter map, reads the URL directly from data.data,
            // and leaves the text fields unchanged.
            val param: MutableMap<String, String> = HashMap()
            getViewModel()!!.uploadImage(param, image, object : AndCallBackImp<EmptyDataMoudel> {
                override fun onSuccess(data: EmptyDataMoudel) {
                    driverCardUrlfan = data.data
                    GlideApp.with(this@DriverCardActivity)
                        .load(driverCardUrlfan)
                        .into(findViewById(R.id.img_idcard_fan))
                    findViewById<QMUIRoundButton>(R.id.btn_drivre_card_fan).text = "点击预览"
                    findViewById<RelativeLayout>(R.id.img_driver_card_del_fan).visibility =
                        VISIBLE
                }

                override fun onError(data: EmptyDataMoudel) {

                }

            })
        }
    }

    /**
     * This screen handles no handler messages.
     */
    override fun processHandlerMsg(msg: Message) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the picture selector's cached files once the screen is destroyed.
        PictureFileUtils.deleteAllCacheDirFile(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 909: request code of the picture selector
        if (resultCode == RESULT_OK && requestCode == 909) {
            val result = PictureSelector.obtainMultipleResult(data)
            uploadDriverCard(result)
        }
    }
}
