/*
 * Lets the user upload a photo of an employment qualification card with a name and card number, or
 * view a card already on file. initData reads a PersonalDataModel from the intent, and when its
 * status is "1" it fills and locks the fields and hides submit. The card button's label doubles as
 * its mode: one label previews driverCyCardUrl, the other asks for permissions and then opens a
 * camera or gallery chooser. The picker returns through onActivityResult with request code 909,
 * the view model uploads the image, and the returned URL goes into driverCyCardUrl, which submit
 * sends with the two text fields.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Message
import android.view.Gravity

import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.ImageUpMoudel
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.EmploymentCardSubViewMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.PersonalDataModel
import com.example.yunmeibao.yunmeibao.utils.GlideEngine
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.PictureFileUtils
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.glide.GlideApp
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_employment_card.*

class EmploymentCardActivity : BaseActivity<EmploymentCardSubViewMoudel>() {

    override fun layoutResId(): Int {
        return R.layout.activity_employment_card
    }

    override fun providerVMClass(): Class<EmploymentCardSubViewMoudel>? {
        return EmploymentCardSubViewMoudel::class.java
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("从业资格证")
        base_title.setOnBack()
    }

    var personalDataModel: PersonalDataModel? = null

    override fun initData() {
        setNetError(scroll_view)
        // Opened by route alone (no "personal" extra), the default upload layout stays.
        personalDataModel = intent.getSerializableExtra("personal") as PersonalDataModel?
        when(personalDataModel?.data?.congyeStatus){
            "0" ->{
            }
            "1" ->{
                // Status "1" means the card is already on file, so submit is hidden and the button
                // gets the preview label, which makes its click handler open a preview instead of
                // the picker. Any other status, or no model at all, leaves the layout untouched.
                btn_employment_card_submit.visibility = GONE

                btn_employment_card.text = "点击预览"
                // driverCyCardUrl is the single source that both preview and submit read, so it
                // must hold the stored server URL here.
                driverCyCardUrl = personalDataModel!!.data.congyePic
                edt_employment_card_name.setText(personalDataModel!!.data.congyeName)
                edt_employment_card_num.setText(personalDataModel!!.data.congyeCardNum)
                // Turning focus off keeps the stored name and number from being edited.
                edt_employment_card_name.isFocusable = false
                edt_employment_card_num.isFocusable = false

                GlideUtils.loadImg(mContext,driverCyCardUrl,img_idcard_zm)
            }
        }

        initEvent()
    }

    private fun initEvent() {
        btn_employment_card_submit.setOnClickListener {
            // Checks run in order (image, name, number), and the first empty one shows a toast and
            // stops, so only one message appears per tap. Text made only of spaces is not empty
            // and passes.
            if (StringUtils.isEmpty(driverCyCardUrl)) {
                Utils.ToastNewLong("请上传从业资格证")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(edt_employment_card_name.text.toString())) {
                Utils.ToastNewLong("请输入姓名")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(edt_employment_card_num.text.toString())) {
                Utils.ToastNewLong("请输入证号")
                return@setOnClickListener
            }
            val param: MutableMap<String, String> = HashMap()
            // A missing user_id key yields "" and that empty id is still sent.
            param["userId"] = MMKV.defaultMMKV().getString("user_id", "").toString()
            param["congyeName"] = edt_employment_card_name.text.toString()
            param["congyeCardNum"] = edt_employment_card_num.text.toString()
            param["congyePic"] = driverCyCardUrl
            viewModel!!.subEmployInfo(param, object : AndCallBackImp<EmptyDataMoudel> {
                // On success the server message is shown and the screen closes. onError does
                // nothing, so the screen stays open with the input kept.
                override fun onSuccess(data: EmptyDataMoudel) {
                    Utils.ToastNewLong(data.msg)
                    finish()
                }

                override fun onError(data: EmptyDataMoudel) {
                }
            })
        }

        btn_employment_card.setOnClickListener {
            // The branches compare the exact label text. Every place in this class that sets the
            // label must use one of these two strings, or the click does nothing.
            when(btn_employment_card.text.toString()){
                "点击预览" ->{
                    val list: ArrayList<String> = ArrayList<String>()
                    list.add(driverCyCardUrl)
                    Utils.previewImg(mContext as Activity, list)
                }
                "上传从业资格证" ->{
                    // A reason dialog is shown before the system request. Only when all three
                    // permissions are granted does the chooser open, so a partial grant leaves the
                    // screen unchanged.
                    PermissionX.init(this)
                        .permissions(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ).explainReasonBeforeRequest()
                        .onExplainRequestReason { scope, deniedList ->
                            scope.showRequestReasonDialog(
                                deniedList, "上传身份证功能需要手机的相机和存储权限，这是程序必须依赖的权限",
                                "我已明白", "取消"
                            )
                        }
                        .request { allGranted, grantedList, deniedList ->
                            if (allGranted) {
                                showImgChooseDialog()
                            }
                        }
                }
            }
        }

        img_cy_card_del.setOnClickListener {
            // Resetting the label puts the button back into upload mode. Clearing the URL makes
            // submit's first check fail until a new image is uploaded.
            btn_employment_card.text = "上传从业资格证"
            driverCyCardUrl = ""
            GlideApp.with(this)
                .load(R.mipmap.iv_emp_card)
                .into(img_idcard_zm)
            img_cy_card_del.visibility = GONE
        }
    }

    lateinit var takePhotoDialog: CustomDialog
    // Each call builds and shows a new dialog and reassigns the lateinit field, which the item
    // listener then dismisses.
    fun showImgChooseDialog(){
        takePhotoDialog = CustomDialog(this,
            R.layout.dialog_choose_pic, intArrayOf(R.id.tv_tack_photo, R.id.tv_xiangce,R.id.tv_cancle), 0, false, false, Gravity.BOTTOM)
        takePhotoDialog.show()

        takePhotoDialog.setOnDialogItemClickListener {
            when (it.id) {
                // Camera and gallery both compress and use request code 909, so onActivityResult
                // treats their results the same way. The dialog is dismissed right after the
                // picker is launched.
                R.id.tv_tack_photo ->  {
                    //拍照
                    PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .compress(true)
                        .forResult(909)
                    takePhotoDialog.dismiss()
                }
                R.id.tv_xiangce ->  {
                    //选择图片
                    PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .selectionMode(PictureConfig.SINGLE)
                        .compress(true)
                        .forResult(909)
                    takePhotoDialog.dismiss()
                }
                R.id.tv_cancle -> {
                    takePhotoDialog.dismiss()
                }
            }
        }
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the picker's cache files, including compressed copies, once the screen is
        // destroyed.
        PictureFileUtils.deleteAllCacheDirFile(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results for request code 909 are handled, so a cancelled pick changes
        // nothing.
        if(resultCode == Activity.RESULT_OK && requestCode == 909){
            val result = PictureSelector.obtainMultipleResult(data)
            uploadDriverCard(result)
        }
    }

    var driverCyCardUrl = ""
    // Only the first item of the result is uploaded, which matches the gallery's single-selection
    // mode. Its compressed path is used when it was compressed, and its realPath otherwise. Both
    // paths send userId and type "8" to the same upload call.
    fun uploadDriverCard(result: MutableList<LocalMedia>?){
        if(result!![0].isCompressed){
            var imgUrl = ""
            imgUrl = result?.get(0)!!.compressPath
            val map = mutableMapOf<String, String>()
            map.put("userId",MMKV.defaultMMKV().getString("user_id","").toString())
            map.put("type","8")
            viewModel!!.upLoadImg(map,imgUrl,object: AndCallBackImp<ImageUpMoudel>{
                override fun onSuccess(data: ImageUpMoudel) {
                    // On success the returned URL is stored and displayed, the label switches to
                    // preview mode, and the delete icon appears. onError leaves the earlier URL
                    // and label as they were.
                    driverCyCardUrl = data.data.url
                    GlideApp.with(this@EmploymentCardActivity)
                        .load(driverCyCardUrl)
                        .into(img_idcard_zm)
                    btn_employment_card.text = "点击预览"
                    img_cy_card_del.visibility = VISIBLE
                }

                override fun onError(data: ImageUpMoudel) {

                }
            })
        } else {
            if (!result!![0].isCompressed) {
                var imgUrl = ""
                imgUrl = result?.get(0)!!.realPath
                val map = mutableMapOf<String, String>()
                map.put("userId",MMKV.defaultMMKV().getString("user_id","").toString())
                map.put("type","8")
                viewModel!!.upLoadImg(map,imgUrl,object: AndCallBackImp<ImageUpMoudel>{
                    override fun onSuccess(data: ImageUpMoudel) {
                        driverCyCardUrl = data.data.url
                        GlideApp.with(this@EmploymentCardActivity)
                            .load(driverCyCardUrl)
                            .into(img_idcard_zm)
                        btn_employment_card.text = "点击预览"
                        img_cy_card_del.visibility = VISIBLE
                    }

                    override fun onError(data: ImageUpMoudel) {

                    }
                })
            }
        }
    }
}
