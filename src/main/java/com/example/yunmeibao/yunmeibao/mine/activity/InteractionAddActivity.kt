/*
 * Lets the user write a post of text plus up to three images and submit it through the view
 * model's publicForum call. Each image is taken by camera or picked from the gallery, then
 * uploaded at once, and the address the server returns is stored in images. The grid adapter is
 * rebuilt from that list each time it changes, with a trailing "0" placeholder item that opens the
 * picker. Submitting sends the text together with the stored addresses.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Message
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.find.viewmoudel.FragmentFindViewMoudel
import com.example.yunmeibao.yunmeibao.mine.adapter.InteractionAddAdapter
import com.example.yunmeibao.yunmeibao.utils.GlideEngine
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.PictureFileUtils
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_interactionadd.*

class InteractionAddActivity : BaseActivity<FragmentFindViewMoudel>() {

    private val comAdapter by lazy {
        InteractionAddAdapter()
    }

    // Server addresses of uploaded images, in upload order. Adapter positions of real images equal
    // their indices here, because every rebuild appends the placeholder after them.
    private var images = ArrayList<String>()

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("新增")
        base_title.setOnBack()
        initEvent()
    }

    private fun initEvent() {
        btn_cancel.setOnClickListener {
            finish()
        }

        btn_commit.setOnClickListener {
            // Submission is refused only when the text is empty and no image has been uploaded.
            // Either one alone is enough to post.
            if (StringUtils.isEmpty(et_content.text.toString())&&images.size==0){
                Utils.ToastNewShort("请输入文字或者上传图片")
            }else {
                commit()
            }
        }
        val gridLayoutManager = GridLayoutManager(getActivity(), 3)
        rey_view_pic.layoutManager = gridLayoutManager
        rey_view_pic.adapter = comAdapter
        // "0" 为添加图片的占位项
        comAdapter.addData("0")
        comAdapter.addChildClickViewIds(R.id.img_pic)
        comAdapter.addChildClickViewIds(R.id.img_del)
        // One listener serves both child views. The clicked item is the placeholder "0" or an
        // uploaded address.
        comAdapter.setOnItemChildClickListener { adapter, view, position ->
            var string=adapter.getItem(position) as String
            when(view.id){
                R.id.img_del->{
                    // Removal uses the adapter position as the list index, which works because
                    // images come first in the adapter. The adapter is then cleared and refilled,
                    // and the placeholder comes back while fewer than three remain. For example,
                    // deleting one of three images leaves two images plus "0".
                    images.removeAt(position)
                    comAdapter.data.clear()
                    comAdapter.notifyDataSetChanged()
                    comAdapter.addData(images)
                    if (images.size<3){
                        comAdapter.addData("0")
                    }
                }
                R.id.img_pic->{
                    // Only the placeholder opens the photo chooser. Tapping an uploaded image
                    // previews the list starting at that position instead.
                    if (string=="0") {
                        PopUtils.takePhoto(getActivity(), object : PopUtils.ChoosePhotoType {
                            override fun clickCamare(type: Int) {
                                // The camera opens only if every requested permission is granted.
                                // A denial leaves the screen unchanged.
                                PermissionX.init(this@InteractionAddActivity)
                                    .permissions(Manifest.permission.CAMERA)
                                    .request { allGranted, grantedList, deniedList ->
                                        if (allGranted)
                                            openCamera()
                                    }
                            }

                            override fun clickVideo(type: Int) {

                            }

                            override fun clickPic(type: Int) {
                                // The gallery opens only after the permission request reports all
                                // permissions granted.
                                PermissionX.init(this@InteractionAddActivity)
                                    .permissions(Manifest.permission.CAMERA)
                                    .request { allGranted, grantedList, deniedList ->
                                        if (allGranted)
                                            openGallery()
                                    }
                            }

                        })
                    }else{
                        Utils.previewImg(getMContext() as Activity?, images, position)
                    }
                }
            }
        }
    }

    private fun commit() {
        var map = hashMapOf<String, String>()
        // The user id comes from the default MMKV store under "user_id", with an empty-string
        // default.
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["content"] = et_content.text.toString()
        var p0 = ""
        var p1 = ""
        var p2 = ""
        // Slots are filled in order, and unused ones stay empty strings. With two images, picOne
        // and picTwo are set and picThree is sent as "". With none, all three are "".
        when (images.size) {
            1 -> p0 = images[0]
            2 -> {
                p0 = images[0]
                p1 = images[1]
            }
            3 -> {
                p0 = images[0]
                p1 = images[1]
                p2 = images[2]
            }
        }
        map["picOne"] = p0
        map["picTwo"] = p1
        map["picThree"] = p2
        // Only success shows the server message and closes the screen. The error callback is
        // empty, so the form stays as it is.
        viewModel.publicForum(map, object : AndCallBackImp<EmptyDataMoudel> {
            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewLong(data.msg)
                finish()
            }

            override fun onError(data: EmptyDataMoudel) {
            }

        })
    }


    /**
     * 打开相册，单选图片
     */
    private fun openGallery() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage()) // 仅图片
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE) // 单选
            .isCompress(true) // 压缩
            .minimumCompressSize(100) // 大于100kb压缩
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    private fun openCamera() {
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())// 仅图片
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE) // 单选
            .isCompress(true) // 压缩
            .minimumCompressSize(100) // 小于100kb的图片不压缩
            .forResult(PictureConfig.REQUEST_CAMERA)

    }

    private fun uploadImg(result: MutableList<LocalMedia>?) {
        // Only the first result is used, since selection is single. The compressed file is
        // preferred when the picker compressed the image; otherwise its real path is used.
        var path = when (result?.get(0)!!.isCompressed) {
            true -> result?.get(0)!!.compressPath

            false -> result?.get(0)!!.realPath
        }
        loadImg(path)

    }

    private fun loadImg(url: String) {
        var map = hashMapOf<String, String>()
        map["dir"] = "forum"
        // The file is uploaded with dir set to "forum". On success, data.data is taken as the
        // stored address of the image.
        viewModel.uploadImage(map, url, object : AndCallBackImp<EmptyDataMoudel> {
            override fun onSuccess(data: EmptyDataMoudel) {
                images.add(data.data)
                comAdapter.data.clear()
                comAdapter.notifyDataSetChanged()
                comAdapter.addData(images)
                // The placeholder is re-added only while fewer than three images exist, which caps
                // the post at three images.
                if (images.size<3){
                    comAdapter.addData("0")
                }
                // The picker's cache files are cleared once the upload succeeds, since only the
                // returned address is kept.
                PictureFileUtils.deleteAllCacheDirFile(this@InteractionAddActivity)
            }

            override fun onError(data: EmptyDataMoudel) {

            }
        })
    }

    override fun initData() {

    }

    override fun providerVMClass(): Class<FragmentFindViewMoudel>? {
        return FragmentFindViewMoudel::class.java
    }

    override fun processHandlerMsg(msg: Message) {

    }

    override fun layoutResId(): Int {
        return R.layout.activity_interactionadd
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick can return no intent, and then nothing happens.
        if (data == null) {
            return
        }

        if (resultCode == RESULT_OK) {
            val result: MutableList<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            val size: Int = result.size
            if (size <= 0) {
                Utils.ToastNewShort("选择图片异常")
                return
            }
            // Camera and gallery results take the same upload path. Other request codes are
            // ignored.
            when (requestCode) {
                PictureConfig.REQUEST_CAMERA -> {
                    uploadImg(result)
                }
                PictureConfig.CHOOSE_REQUEST -> {
                    uploadImg(result)
                }
            }
        }
    }

}
