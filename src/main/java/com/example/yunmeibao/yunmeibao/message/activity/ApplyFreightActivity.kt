/*
 * Driver-facing screen for applying for the freight of one shipment, which arrives as the
 * serializable extra "sourceData". initData fills the read-only fields and requests the fee rate.
 * initView wires the listeners that turn the typed unloading tonnage and extra amount into
 * freight, service fee and settlement figures. Two image slots go through the picker, then
 * onActivityResult, then showImg and an upload. imageType is the state that tells the upload
 * callback which slot to fill. The commit button sends every shown figure to
 * viewModel.applyFreight, and its error codes lead to certificate or vehicle screens.
 */
package com.example.yunmeibao.yunmeibao.message.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.message.moudel.SourceManagerData
import com.example.yunmeibao.yunmeibao.message.viewmoudel.FragmentYidaDriverViewMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.PersonalDataModel
import com.example.yunmeibao.yunmeibao.utils.GlideEngine
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.TextsUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.PictureFileUtils
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.mtjsoft.www.kotlinmvputils.utils.TurnsUtils
import com.permissionx.guolindev.PermissionX
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_applyfreight.*
import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap

class ApplyFreightActivity : BaseActivity<FragmentYidaDriverViewMoudel>(){

    /**
     * Refreshed by getPersonalData on every onResume and passed on to the employment-card screen
     * for error 10002; it stays null until the first response arrives.
     */
    var personalDataModel = null as PersonalDataModel?

    var sourceData: SourceManagerData? = null
    var imgList = ArrayList<String>()
    /**
     * Server address of the uploaded weighing slip, sent as poundPic; an empty value means the
     * slot has no image, so tapping it picks one and commit is refused.
     */
    var picture1 = ""
    /**
     * Server address of the optional voucher image, sent as voucherPic; it is empty when no
     * voucher was uploaded.
     */
    var picture2 = ""

    /**
     * Set to "1" or "2" just before the picker opens and read when the upload succeeds; it is
     * never reset, so it always points at the slot tapped last.
     */
    var imageType = ""
    /**
     * Fee rate as the server's decimal string, empty until getServerCostPercent succeeds; for
     * example "0.05" is shown as "5.00%".
     */
    var feilv = ""

    override fun layoutResId(): Int {
        return R.layout.activity_applyfreight
    }
    override fun providerVMClass(): Class<FragmentYidaDriverViewMoudel>? {
        return FragmentYidaDriverViewMoudel::class.java
    }
    /**
     * requestCode is not checked, so gallery (188) and camera (909) results take the same path. A
     * cancelled pick with no Intent returns early, and only RESULT_OK goes on to upload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null){
            return
        }
        when (resultCode) {
            Activity.RESULT_OK -> {
                val selectList = PictureSelector.obtainMultipleResult(data)
                if (selectList.size<=0){
                    Utils.ToastNewShort("选择图片异常")
                    return
                }
                showImg(selectList)
            }
        }
    }

    override fun processHandlerMsg(msg: Message) {
    }
    /**
     * The rate request starts after the fields are filled; loadData dereferences sourceData with
     * !!, so opening this screen without the extra crashes here.
     */
    override fun initData() {
        sourceData = intent.getSerializableExtra("sourceData") as SourceManagerData?
        loadData()
        getServerCostPercent()
    }
    /**
     * Copies the shipment's plate number, unloading date, unit price and loaded weight into
     * labels; price "120" shows as "120元/吨".
     */
    private fun loadData(){
        val tvPlateNum = findViewById<TextView>(R.id.tv_plateNum)
        tvPlateNum.text = sourceData!!.platenum

        val tvTime = findViewById<TextView>(R.id.tv_unloadingData)
        tvTime.text = sourceData!!.unloadingDate

        val tvPrice = findViewById<TextView>(R.id.tv_price)
        tvPrice.text = sourceData!!.price + "元/吨"

        val tvJinzhong = findViewById<TextView>(R.id.tv_jinzhong)
        tvJinzhong.text = sourceData!!.tons + "吨"
    }
    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("运费申请")
        base_title.setOnBack()

        initEvent()
    }
    private fun initEvent(){
        // Both amount inputs get the same limits from TextsUtils before their watchers are
        // attached.
        TextsUtils.setPricePointAndMax(et_unloadton, 5, 99999, null)
        TextsUtils.setPricePointAndMax(et_othermoney, 5, 99999, null)
        et_unloadton.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Every figure is rebuilt from the current text on each edit; an entry like "." makes
            // toBigDecimal throw, since nothing here catches it. Until the rate loads, "--" is shown.
            override fun afterTextChanged(s: Editable?) {
                // With 30 tons, price 120 and rate 0.05: freight 30×120=3600, fee 3600×0.05=180,
                // settlement 3600−180=3420, and with 50 in other money the final figure is 3470.
                // Each step parses the text the previous step wrote, so any rounding applied
                // earlier carries into later figures.
                if (StringUtils.isEmpty(s) || StringUtils.isEmpty(feilv)){
                    tv_yunfei.text = "--"
                    tv_fuwufei.text = "--"
                    tv_jiesuanjine.text = "--"
                    tv_jiesuanyunfei.text = "--"
                }else {
                    //运费
                    tv_yunfei.text = TurnsUtils.keepTwoDecimalPlaces(et_unloadton.text.toString()
                        .toBigDecimal().multiply(sourceData!!.price.toBigDecimal()).toString())
                    //服务费
                    tv_fuwufei.text = TurnsUtils.keepTwoDecimalPlaces(tv_yunfei.text.toString()
                        .toBigDecimal().multiply(feilv.toBigDecimal()).toString())
                    //结算运费
                    tv_jiesuanjine.text = TurnsUtils.keepTwoDecimalPlaces(tv_yunfei.text.toString()
                        .toBigDecimal().subtract(tv_fuwufei.text.toString().toBigDecimal()).toString())
                    // The extra amount is added here as well, so a tonnage change keeps the final
                    // figure in step with whatever is already typed in et_othermoney.
                    if (StringUtils.isEmpty(et_othermoney.text.toString())){
                        // With no extra amount the applied cost equals the settlement freight.
                        tv_jiesuanyunfei.text = tv_jiesuanjine.text.toString()
                    }else{
                        tv_jiesuanyunfei.text = TurnsUtils.keepTwoDecimalPlaces(tv_jiesuanjine.text.toString()
                            .toBigDecimal().add(et_othermoney.text.toString().toBigDecimal()).toString())
                    }
                }
            }
        })

        // Editing the extra amount does not recompute freight or fee; it only adds to the
        // settlement text already produced by the tonnage watcher.
        et_othermoney.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (StringUtils.isEmpty(s)){
                    // Clearing the extra amount copies the settlement back, which may be "--" if
                    // no tonnage or rate is present yet.
                    tv_jiesuanyunfei.text = tv_jiesuanjine.text.toString()
                }else{
                    // Without tonnage or rate the settlement text is still "--", which cannot be
                    // parsed, so the sum is skipped.
                    if (!StringUtils.isEmpty(et_unloadton.text.toString()) && !StringUtils.isEmpty(feilv)){
                        tv_jiesuanyunfei.text = TurnsUtils.keepTwoDecimalPlaces(tv_jiesuanjine.text.toString()
                            .toBigDecimal().add(et_othermoney.text.toString().toBigDecimal()).toString())
                    }
                }
            }
        })
        // An empty slot opens the camera or gallery chooser for slot "1"; a filled slot opens a
        // preview of the uploaded image instead.
        iv_update_img.setOnClickListener {
            if (StringUtils.isEmpty(picture1)){
                imageType = "1"
                takePhoto()
            }else{
                val list = ArrayList<String>()
                list.add(picture1)
                Utils.previewImg(mContext as Activity?, list)
            }
        }
        // Clearing picture1 restores the placeholder and makes commit demand a weighing slip
        // again.
        iv_del.setOnClickListener {
            iv_del.visibility = INVISIBLE
            picture1 = ""
            GlideUtils.loadImg(mContext,"",iv_update_img, R.mipmap.seal_icon4)
        }
        // Same tap behaviour as the first slot, but for the voucher image, tagged "2".
        iv_update_img2.setOnClickListener {
            if (StringUtils.isEmpty(picture2)){
                imageType = "2"
                takePhoto()
            }else{
                val list = ArrayList<String>()
                list.add(picture2)
                Utils.previewImg(mContext as Activity?, list)
            }
        }
        // Clearing picture2 only empties voucherPic, since the voucher is not required for commit.
        iv_del2.setOnClickListener {
            iv_del2.visibility = INVISIBLE
            picture2 = ""
            GlideUtils.loadImg(mContext,"",iv_update_img2, R.mipmap.seal_icon4)
        }
        // Only the weighing slip and the tonnage are checked; the voucher, the reason and the
        // extra amount may be empty.
        btn_commit.setOnClickListener {
            if (StringUtils.isEmpty(picture1)){
                Utils.ToastNewShort("请上传卸车磅单")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(et_unloadton.text.toString())){
                Utils.ToastNewShort("请输入卸车吨数")
                return@setOnClickListener
            }
            applyFreight()
        }


    }
    /**
     * Every amount is read back from the displayed text, so the request carries exactly the
     * figures the driver sees.
     */
    private fun applyFreight(){
        val map = HashMap<String, String>()
        map["id"] = sourceData!!.id
        map["poundPic"] = picture1
        map["unloadTons"] = et_unloadton.text.toString()
        map["freight"] = tv_yunfei.text.toString()
        map["serviceCharge"] = tv_fuwufei.text.toString()
        map["settlementFreight"] = tv_jiesuanjine.text.toString()
        map["otherReson"] = et_other.text.toString()
        map["otherMoney"] = et_othermoney.text.toString()
        map["voucherPic"] = picture2
        map["applyCost"] = tv_jiesuanyunfei.text.toString()
        // On success the server message is toasted and the screen closes; onError chooses a
        // reaction by data.code.
        viewModel!!.applyFreight(map, object : AndCallBackImp<EmptyDataMoudel> {
            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewShort(data!!.msg)
                finish()
            }

            override fun onError(data: EmptyDataMoudel) {
                // 10001 and 10002 offer the licence and qualification screens, and only the latter
                // receives personalDataModel. 10003 and 10004 show the server's message and both
                // open the vehicle list. Any other code is just toasted.
                when (data.code) {
                    "10001" -> {
                        PopUtils.popDialog(mContext, "温馨提示", "请认证驾驶证",
                            "取消", "确定", true, object : PopUtils.ClickButton {
                                override fun clickSure(str: String?) {
                                    Utils.goNext("/UI/DriverCardActivity")
                                }
                                override fun clickCancle(str: String?) {}
                            })
                    }
                    "10002" -> {
                        PopUtils.popDialog(mContext, "温馨提示", "请认证从业资格证",
                            "取消", "确定", true, object : PopUtils.ClickButton {
                                override fun clickSure(str: String?) {
                                    ARouter.getInstance()
                                        .build("/UI/EmploymentCardActivity")
                                        .withSerializable("personal",personalDataModel)
                                        .navigation()
                                }
                                override fun clickCancle(str: String?) {}
                            })
                    }
                    "10003" -> {
                        PopUtils.popDialog(mContext, "温馨提示", data.msg,
                            "取消", "去完善", true, object : PopUtils.ClickButton {
                                override fun clickSure(str: String?) {
                                    ARouter.getInstance()
                                        .build("/UI/CarListActivity")
                                        .navigation()
                                }
                                override fun clickCancle(str: String?) {}
                            })
                    }
                    "10004" -> {
                        PopUtils.popDialog(mContext, "温馨提示", data.msg,
                            "取消", "去完善", true, object : PopUtils.ClickButton {
                                override fun clickSure(str: String?) {
                                    ARouter.getInstance()
                                        .build("/UI/CarListActivity")
                                        .navigation()
                                }
                                override fun clickCancle(str: String?) {}
                            })
                    }
                    else -> {
                        Utils.ToastNewShort(data.msg)
                    }
                }
            }
        })
    }
    /**
     * The fee rate arrives asynchronously; until it lands feilv stays empty, and the figures show
     * "--" until the tonnage is recalculated with it.
     */
    private fun getServerCostPercent(){
        val map = HashMap<String, String>()
        // Appending "" turns the stored user id into a non-null String for the map.
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        viewModel!!.getServerCostPercent(map, object : AndCallBackImp<EmptyDataMoudel> {
            override fun onSuccess(data: EmptyDataMoudel) {
                feilv = data!!.data
                // valueOf(100) has scale 0, so the percentage keeps the rate's scale: "0.05" gives
                // "5.00%".
                tv_feilv.text = data.data.toBigDecimal().multiply(BigDecimal.valueOf(100)).toString() + "%"
                // Writing the same text back fires the tonnage watcher, so figures typed before
                // the rate arrived are recomputed with it.
                et_unloadton.setText(et_unloadton.text.toString())
            }

            override fun onError(data: EmptyDataMoudel) {

            }
        })
    }
    /**
     * PopUtils shows the source chooser. Both the camera and the gallery branch ask only for the
     * CAMERA permission and go on only when it is granted; the video choice does nothing.
     */
    private fun takePhoto() {
        PopUtils.takePhoto(activity, object : PopUtils.ChoosePhotoType {
            override fun clickCamare(status: Int) {
                PermissionX.init(this@ApplyFreightActivity)
                    .permissions(Manifest.permission.CAMERA)
                    .request { allGranted, grantedList, deniedList ->
                        grantedList.let {
                            if (allGranted){
                                openCamera()
                            }

                        }
                    }
            }

            override fun clickPic(status: Int) {
                PermissionX.init(this@ApplyFreightActivity)
                    .permissions(Manifest.permission.CAMERA)
                    .request { allGranted, grantedList, deniedList ->
                        grantedList.let {
                            if (allGranted){
                                openGallery()
                            }

                        }
                    }
            }

            override fun clickVideo(status: Int) {

            }
        })
    }
    /**
     * 打开相册
     */
    fun openGallery() {
        // Single-image gallery pick with compression turned on; its result comes back through
        // onActivityResult.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .isCompress(true)
            .minimumCompressSize(100)//压缩图片的大小
            .forResult(188)
    }
    /**
     * 打开相机
     */
    fun openCamera() {
        // Same settings as openGallery but through the camera; the different request code is not
        // told apart later.
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .isCompress(true)
            .minimumCompressSize(100)//压缩图片的大小
            .forResult(909)
    }

    /**
     * Only the first selected item is used. The compressed file is preferred when compression ran,
     * otherwise the original path. A failed upload leaves the slot unchanged with no message.
     */
    private fun showImg(result: MutableList<LocalMedia>?) {
        val localMedia = result?.get(0)
        val path = if (localMedia!!.isCompressed) {
            result?.get(0)!!.compressPath
        } else {
            result?.get(0)!!.realPath
        }
        viewModel!!.uploadImage(path, object : AndCallBackImp<EmptyDataMoudel> {
            override fun onSuccess(data: EmptyDataMoudel) {
                // The slot is chosen by imageType as it stands when the response arrives, not as
                // it was when the upload started.
                when (imageType) {
                    "1" -> {
                        picture1 = data.data
                        GlideUtils.loadImg(mContext,data.data,iv_update_img, R.mipmap.seal_icon4)
                        iv_del.visibility = VISIBLE
                    }
                    "2" -> {
                        picture2 = data.data
                        GlideUtils.loadImg(mContext,data.data,iv_update_img2, R.mipmap.seal_icon4)
                        iv_del2.visibility = VISIBLE
                    }
                }
                // The picker's cache files are removed only after a successful upload.
                PictureFileUtils.deleteAllCacheDirFile(mContext)
            }

            override fun onError(data: EmptyDataMoudel) {

            }
        })
    }
    /**
     * Runs on every resume, so returning from a certificate screen reloads the profile that the
     * 10002 dialog forwards.
     */
    private fun getPersonalData() {
        val map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        viewModel!!.getPersonalData(map, object : AndCallBackImp<PersonalDataModel> {
            override fun onSuccess(data: PersonalDataModel) {
                personalDataModel = data
            }

            override fun onError(data: PersonalDataModel) {

            }
        })
    }
    override fun onResume() {
        super.onResume()
        getPersonalData()
    }
}
