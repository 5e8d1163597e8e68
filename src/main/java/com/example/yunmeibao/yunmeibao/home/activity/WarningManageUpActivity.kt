/*
 * Lets the user report an abnormality for the record whose id arrives in the launching intent.
 * Reason options are fetched through the view model and shown in a multi-line chooser. The user
 * picks reasons and/or types up to 200 characters, and may attach one photo from the camera or
 * gallery after granting camera permission. A picked photo is previewed and uploaded at once, and
 * the returned value is kept in the shared field map under "pic". Submitting adds id and content
 * to that same map and sends it to warnUp, so the picture goes with the report only if its upload
 * finished first.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.customer.moudel.FeedBackModel
import com.example.yunmeibao.yunmeibao.home.moudel.ChooseGoodsMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.WarningManageViewModel
import com.example.yunmeibao.yunmeibao.utils.GlideEngine
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.MultiLineChooseLayout
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import kotlinx.android.synthetic.main.activity_warn_up.*

class WarningManageUpActivity : BaseActivity<WarningManageViewModel>() {
    // Resolved lazily on first access, which happens in the reason-list callback, after the layout
    // is in place.
    private val singleChoose: MultiLineChooseLayout by lazy { findViewById<MultiLineChooseLayout>(R.id.flowLayout) }

    override fun initView() {
        removeAllBaseTopLayout()
       // 设置头部
        base_title.setTitle("上报异常")
        base_title.setOnBack()

    }

    override fun initData() {
        // Reasons load asynchronously while listeners attach right away; submitting before they
        // arrive just sends no selected reasons.
        approveType()
        initListener()
    }

    // Shared request parameters: uploadImg adds "pic", uploadFeedBack adds "id" and "content".
    // Entries persist across submissions on this screen.
    private val map = mutableMapOf<String,String>()
     private fun approveType() {
         // This local map shadows the field, so the reason request is sent with no parameters and
         // the field stays untouched.
         val map = mutableMapOf<String,String>()
         viewModel.approveType(map,object :AndCallBackImp<ChooseGoodsMoudel>{
             override fun onSuccess(data: ChooseGoodsMoudel) {
                 val list = arrayListOf<String>()
                 // Copies each returned reason string into a fresh list for the chooser.
                 for (index in 0 until data.data.size){
                     list.add(data.data[index])
                 }
                 singleChoose.setList(list)
             }
             override fun onError(data: ChooseGoodsMoudel) {

             }
         })
    }
    private fun initListener() {
        var editStart = 0
        var editEnd = 0
        // Keeps a live "n/200" counter and trims input that goes past 200 characters.
        feed_back_content.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                text_change.text = "${s?.length}/200"
            }
            override fun afterTextChanged(s: Editable?) {
                editStart = feed_back_content.selectionStart
                editEnd = feed_back_content.selectionEnd
                // Deleting from one before the cursor to the selection end removes the just-typed
                // character; e.g. typing a 201st character at the end with the cursor at 201
                // deletes range 200..201, leaving 200. The delete re-triggers this watcher, which
                // re-checks the length.
                if (s!!.length > 200) {
                    s.delete(editStart - 1, editEnd)
                    val tempSelection = editStart
                    feed_back_content.text
                    feed_back_content.setSelection(tempSelection)
                }
            }
        })
        img_one.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The gallery and the camera choices both ask for the camera permission first and
                // do nothing if it is denied.
                PopUtils.takePhoto(activity,object :PopUtils.ChoosePhotoType{
                    override fun clickPic(type: Int) {
                        PermissionX.init(this@WarningManageUpActivity)
                            .permissions(Manifest.permission.CAMERA)
                            .request { allGranted, grantedList, deniedList ->
                                if (allGranted) {
                                    openGallery()
                                }
                            }
                    }

                    override fun clickCamare(type: Int) {
                        PermissionX.init(this@WarningManageUpActivity)
                            .permissions(Manifest.permission.CAMERA)
                            .request { allGranted, grantedList, deniedList ->
                                if (allGranted) {
                                    openCamera()
                                }
                            }
                    }

                    override fun clickVideo(type: Int) {

                    }
                })
            }

        })
        btn_feed_back.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Selected reasons are joined with commas; submission is blocked only when no
                // reason is chosen and the text is empty.
                val allItemSelectedTextWithListArray = singleChoose.allItemSelectedTextWithListArray
                val chooseQuestion = allItemSelectedTextWithListArray.joinToString(",")
                if (allItemSelectedTextWithListArray.size == 0){
                    if (StringUtils.isEmpty(feed_back_content.text.toString())){
                        Utils.ToastNewLong("请选择原因或输入其他原因")
                        return
                    }
                }
                uploadFeedBack(chooseQuestion.toString(),feed_back_content.text.toString())

            }

        })
    }
    private fun uploadFeedBack(question:String,content: String):Boolean{
       map["id"] = intent.getStringExtra("id").toString()!!
        // Reasons and free text are joined with a comma, e.g. ["A","B"] and "x" give "A,B,x"; with
        // no reason it becomes ",x".
        map["content"] = "$question,$content"
        viewModel.warnUp(map,object :AndCallBackImp<EmptyDataMoudel>{
            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewLong(data.msg)
                // The screen closes only on success; on error nothing is shown and the user can
                // resubmit.
                finish()

            }
            override fun onError(data: EmptyDataMoudel) {

            }
        })
        // Always true, and the caller ignores it.
        return true
    }
    // Allows multiple selection, but uploadImg only uses the first image. Results arrive in
    // onActivityResult under CHOOSE_REQUEST.
    fun openGallery() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.MULTIPLE)
            .isCompress(true)
            .minimumCompressSize(100)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    // Single capture; the result comes back under REQUEST_CAMERA.
    fun openCamera() {
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .isCompress(true)
            .minimumCompressSize(100)
            .forResult(PictureConfig.REQUEST_CAMERA)
    }

    override fun layoutResId(): Int {
       return R.layout.activity_warn_up

    }

    override fun providerVMClass() = WarningManageViewModel::class.java

    override fun processHandlerMsg(msg: Message) {

    }

    private fun uploadImg(result: List<LocalMedia?>?) {
        // Prefers the compressed file when the picker produced one, otherwise the original real
        // path.
        val compressPath = if (result?.get(0)!!.isCompressed()) {
            result!![0]!!.compressPath
        } else {
            if (result!![0]!!.isCompressed) {
                result[0]!!.compressPath
            } else {
                result[0]!!.realPath
            }
        }
        // Shows the local image immediately, before the upload result is known.
        GlideUtils.loadImg(mContext, compressPath, img_one, R.mipmap.feed_back_upload)
        val map = mutableMapOf<String, String>()
        viewModel.uploadImage(map, compressPath,object :AndCallBackImp<FeedBackModel>{
            override fun onSuccess(data: FeedBackModel) {
                // Qualified with the activity because the local map above shadows the field; the
                // uploaded value becomes the report's "pic".
                this@WarningManageUpActivity.map["pic"] = data.data

            }

            override fun onError(data: FeedBackModel) {
                Utils.ToastNewLong("上传图片失败，请重试")
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers return no data, so nothing happens.
        if (data == null){
            return
        }
        if (resultCode == Activity.RESULT_OK) {
            val result =
                data .let { PictureSelector.obtainMultipleResult(it) }
            // Both request codes take the same path; an empty result shows an error toast, and
            // other request codes are ignored.
            if (result!!.size>0){
                if (requestCode == PictureConfig.REQUEST_CAMERA) {
                    uploadImg(result)
                } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    uploadImg(result)
                }

            }else{
                Utils.ToastNewShort("选择图片异常")
            }

        }
    }
}
