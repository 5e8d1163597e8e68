/*
 * Collects a truck's loading record for the appointment whose id arrives in the intent: gross and
 * tare weights, an optional net weight, a pound-slip photo, a loaded-truck photo, seal photos and
 * a dispatch time. initData fetches the loading rules, which set the required flags, the weight
 * ranges and whether weights come from photo recognition. Every photo flow sets imageType first,
 * then opens PictureSelector. onActivityResult hands the result to uploadImg, which uses imageType
 * to decide which slot gets the returned URL. The submit button checks all fields against the
 * loaded rules, shows a confirmation dialog, and then calls checkTones and UpAppoint in sequence.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Message
import android.text.Html
import android.view.Gravity
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.TonsCheckRuleData
import com.example.yunmeibao.yunmeibao.home.adapter.SealPictureAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.LoadingInfoRuleModel
import com.example.yunmeibao.yunmeibao.home.moudel.weightNoteOcr
import com.example.yunmeibao.yunmeibao.home.viewmoudel.PoundDetailViewMoudel
import com.example.yunmeibao.yunmeibao.utils.GlideEngine
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.TextsUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.PictureFileUtils
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import kotlinx.android.synthetic.main.activity_emptyappoint.*
import java.text.DecimalFormat
import java.util.Calendar
import java.util.HashMap
import kotlin.math.abs

/**
 * viewModel is typed by the generic argument and supplied through providerVMClass below.
 */
class EmptyAppointActivity :BaseActivity<PoundDetailViewMoudel>() {

    /**
     * 时间选择
     */
    var picker: TimePickerView?=null

    override fun layoutResId(): Int {
        return R.layout.activity_emptyappoint
    }

    /**
     * Stays null until getloadingInfoRule succeeds. While it is null, submit skips every range
     * check and every net-weight check.
     */
    var tonsCheckRuleData : TonsCheckRuleData?=null

    /**
     * setTime must run before initEvent, because the send-time click handler calls picker!! and
     * relies on the picker already being built.
     */
    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("装车信息")
        base_title.setOnBack()
        setTime()
        initEvent()
    }

    override fun processHandlerMsg(msg: Message) {
    }

    /**
     * The appointment id from the "id" extra. It is sent as "id" both in the rule request and in
     * the final UpAppoint call.
     */
    private var id_2 = ""

    /**
     * URL of the pound-slip image. Uploads of type "0" or "3" fill it, iv_del clears it, and it
     * holds at most one entry because type "0" is only reachable while it is empty.
     */
    private var images = ArrayList<String>()
    /**
     * URL of the loaded-truck image, holding one entry at most for the same reason.
     */
    private var images1 = ArrayList<String>()
    /**
     * Seal photo URLs in display order. Their indices match adapter positions, because the "0" add
     * tile is always the last item.
     */
    private var images2 = ArrayList<String>()


    override fun initData() {
        // The !! throws if the activity was started without an "id" extra.
        id_2 = intent.getStringExtra("id")!!

        val map = HashMap<String,String>()
        map["id"] = id_2

        viewModel.getloadingInfoRule(map,object : AndCallBackImp<LoadingInfoRuleModel>{
            override fun onSuccess(data: LoadingInfoRuleModel) {
                // All rule flags are strings, and each one is compared against "1". The field
                // defaults below apply until this response arrives.
                poundSwitch = data.data.poundSwitch
                chezhou = data.data.carAxle
                kfTimeMust = data.data.kfTimeMust
                poundMust = data.data.poundMust
                tonsCheckRuleData = data.data.netRule
                // When recognition is on, the weight fields are locked and the camera icons are
                // shown. weightNoteOcr fills the fields and unlocks them again.
                if (poundSwitch == "1"){
                    edt_gross_weight.isEnabled = false
                    edt_tare_weight.isEnabled = false
                    iv_gross_weight.visibility = VISIBLE
                    iv_tare_weight.visibility = VISIBLE
                }
                // A response without netRule keeps the net weight field hidden, as the submit checks
                // allow tonsCheckRuleData to be null.
                if(tonsCheckRuleData?.fillNetFlag == "1"){
                    ll_jingzhong.visibility = VISIBLE
                }else{
                    ll_jingzhong.visibility = GONE
                }
            }

            // A failed rule request leaves the defaults in place: no recognition, no time or
            // pound-slip requirement, and no range checks.
            override fun onError(data: LoadingInfoRuleModel) {

            }
        })
    }

    /**
     * Calendar months are zero-based, so the selectable range runs from 1 February 2014 to 28
     * March 2069. Only year, month, day, hour and minute columns are shown. The chosen date is
     * written to tv_send_time via Utils.getMinTime, and submit sends that text as miningTime.
     */
    private fun setTime() {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        startDate[2014, 1] = 1
        val endDate = Calendar.getInstance()
        endDate[2069, 2] = 28
        //时间选择器
        picker = TimePickerBuilder(mContext, OnTimeSelectListener { date, v ->
            tv_send_time.text = "" + Utils.getMinTime(date)
        })
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .setLabel("年", "月", "日", "时", "分", "秒") //默认设置为年月日时分秒
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setDividerColor(Color.WHITE)
            .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
            .setTextColorOut(Color.GRAY) //设置没有被选中项文字的颜色
            .setDate(selectedDate) // 如果不设置的话，默认是系统时间
            .setLineSpacingMultiplier(1.5f)
            .setItemVisibleCount(5) //若设置偶数，实际值会加1（比如设置6，则最大可见条目为7）
            .setRangDate(startDate, endDate) //起始终止年月日设定
            .setDecorView(null)
            .build()
    }

    /**
     * Wires every click handler. The adapter starts with a single "0" item, which acts as the add
     * tile; every other item is an uploaded URL.
     */
    private fun initEvent(){
        rey_view_pic.layoutManager =
            GridLayoutManager(getActivity(),3)
        rey_view_pic.adapter = sealPictureAdapter
        sealPictureAdapter!!.addData("0")
        sealPictureAdapter!!.addChildClickViewIds(R.id.supg_image)
        sealPictureAdapter!!.addChildClickViewIds(R.id.iv_delete)
        sealPictureAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            var data = adapter.getItem(position) as String
            when(view.id){
                R.id.iv_delete->{
                    // Removing by adapter position only works because the photos come first and
                    // the tile comes last. The list is then rebuilt from images2, and the tile is
                    // re-added only below 10 photos. For example, with 10 photos there is no tile;
                    // deleting one leaves 9 and brings the tile back.
                    images2.removeAt(position);
                    sealPictureAdapter!!.data.clear()
                    sealPictureAdapter!!.notifyDataSetChanged()
                    sealPictureAdapter!!.addData(images2)
                    if (images2.size<10){
                        sealPictureAdapter!!.addData("0")
                    }
                }
                R.id.supg_image -> {
                    // Tapping the "0" tile sets imageType "2" so that the upload is appended to
                    // images2. Seal photos can only be taken with the camera.
                    if (data == "0"){
                        imageType = "2"
                        PermissionX.init(this)
                            .permissions(Manifest.permission.CAMERA)
                            .request { allGranted: Boolean,
                                       grantedList: List<String?>?,
                                       deniedList: List<String?>? ->
                                if (allGranted) {
                                    openCamera()
                                }
                            }
                    }else{
                        // Passing the tapped position straight into images2 relies on the same
                        // index alignment.
                        Utils.previewImg(getMContext() as Activity,images2, position)
                    }
                }
            }
        }
        // Both weight icons use type "3": the new photo replaces the pound slip and triggers
        // weight recognition.
        iv_gross_weight.setOnClickListener{
            imageType = "3"
            takePhoto()
        }
        iv_tare_weight.setOnClickListener{
            imageType = "3"
            takePhoto()
        }
        tv_send_time.setOnClickListener{
            picker!!.show()
        }
        TextsUtils.setPricePointAndMax(edt_gross_weight, 3, 200, null)
        TextsUtils.setPricePointAndMax(edt_tare_weight, 3, 200, null)
        // Any exception thrown while setting up the net field is swallowed, so the remaining
        // listeners are still registered.
        try {
            TextsUtils.setPricePointAndMax(edt_jingzhong, 3, 200, null)
        } catch (e: Exception) {
        }

        iv_update_img.setOnClickListener {
            // The pound-slip slot holds one image. When it is empty, tapping opens the
            // gallery-or-camera chooser; otherwise tapping previews the image.
            if (images.isEmpty()){
                imageType = "0"
                takePhoto()
            }else{
                Utils.previewImg(getMContext() as Activity?, images, 0)
            }

        }
        // Clearing picture as well as the list matters: submit's poundMust check reads picture,
        // not images.
        iv_del.setOnClickListener {
            iv_del.visibility = GONE
            images.clear()
            picture = ""
            GlideUtils.loadImg(getMContext(), "", iv_update_img, R.mipmap.choose_photo);
        }
        // The loaded-truck photo is camera-only and goes to slot "1".
        iv_update_img1.setOnClickListener {
            if (images1.isEmpty()){
                imageType = "1"
                PermissionX.init(this)
                    .permissions(Manifest.permission.CAMERA)
                    .request { allGranted: Boolean,
                               grantedList: List<String?>?,
                               deniedList: List<String?>? ->
                        if (allGranted) {
                            openCamera()
                        }
                    }
            }else{
                Utils.previewImg(getMContext() as Activity?, images1, 0)
            }

        }
        iv_del1.setOnClickListener {
            iv_del1.visibility = GONE
            images1.clear()
            picture1 = ""
            GlideUtils.loadImg(getMContext(), "", iv_update_img1, R.mipmap.choose_photo);
        }
        // Checks run in a fixed order, and the first failure shows a toast and stops: numeric
        // gross and tare, gross above tare, the range rules, the net weight, the pound slip, the
        // send time, the truck photo and the seal photos. Only after all of them pass does the
        // dialog open.
        btn_sure.setOnClickListener {
            if (StringUtils.isEmpty(edt_gross_weight.text.toString()) || edt_gross_weight.text.toString().toDoubleOrNull() == null){
                Utils.ToastNewLong("请输入矿发毛重")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(edt_tare_weight.text.toString()) || edt_tare_weight.text.toString().toDoubleOrNull() == null){
                Utils.ToastNewLong("请输入矿发皮重")
                return@setOnClickListener
            }
            // For example, gross 49.5 and tare 15 pass, while tare 49.5 fails because equal values
            // are rejected.
            if (edt_gross_weight.text.toString().toDouble() <= edt_tare_weight.text.toString().toDouble()){
                Utils.ToastNewLong("皮重不能大于或等于毛重")
                return@setOnClickListener
            }
            //净重上报校验范围
            if(tonsCheckRuleData != null){
                // Rule type "1" applies one fixed range to every truck. The max fields are upper
                // bounds and the mix fields lower bounds, and values exactly on a bound pass.
                if(tonsCheckRuleData!!.type == "1"){
                    if (edt_tare_weight.text.toString().toDouble()>tonsCheckRuleData!!.maxTare.toDouble()){
                        Utils.ToastNewLong("皮重不得高于"+tonsCheckRuleData!!.maxTare+"吨")
                        return@setOnClickListener
                    }
                    if (edt_tare_weight.text.toString().toDouble()<tonsCheckRuleData!!.mixTare.toDouble()){
                        Utils.ToastNewLong("皮重不得低于"+tonsCheckRuleData!!.mixTare+"吨")
                        return@setOnClickListener
                    }
                    if (edt_gross_weight.text.toString().toDouble()>tonsCheckRuleData!!.maxGross.toDouble()){
                        Utils.ToastNewLong("毛重不得高于"+tonsCheckRuleData!!.maxGross+"吨")
                        return@setOnClickListener
                    }
                    if (edt_gross_weight.text.toString().toDouble()<tonsCheckRuleData!!.mixGross.toDouble()){
                        Utils.ToastNewLong("毛重不得低于"+tonsCheckRuleData!!.mixGross+"吨")
                        return@setOnClickListener
                    }
                }
            }
            //四轴、六轴
            if(tonsCheckRuleData != null){
                // Rule type "2" picks its bounds by the axle text from the rules. An axle value
                // other than the two handled ones skips the range check entirely, as does any rule
                // type other than "1" or "2".
                if(tonsCheckRuleData!!.type == "2"){
                    if(chezhou == "四轴"){
                        if (edt_tare_weight.text.toString().toDouble()>tonsCheckRuleData!!.fourAxisMaxTare.toDouble()){
                            Utils.ToastNewLong("皮重不得高于"+tonsCheckRuleData!!.fourAxisMaxTare+"吨")
                            return@setOnClickListener
                        }
                        if (edt_tare_weight.text.toString().toDouble()<tonsCheckRuleData!!.fourAxisMixTare.toDouble()){
                            Utils.ToastNewLong("皮重不得低于"+tonsCheckRuleData!!.fourAxisMixTare+"吨")
                            return@setOnClickListener
                        }
                        if (edt_gross_weight.text.toString().toDouble()>tonsCheckRuleData!!.fourAxisMaxGross.toDouble()){
                            Utils.ToastNewLong("毛重不得高于"+tonsCheckRuleData!!.fourAxisMaxGross+"吨")
                            return@setOnClickListener
                        }
                        if (edt_gross_weight.text.toString().toDouble()<tonsCheckRuleData!!.fourAxisMixGross.toDouble()){
                            Utils.ToastNewLong("毛重不得低于"+tonsCheckRuleData!!.fourAxisMixGross+"吨")
                            return@setOnClickListener
                        }
                    }else if(chezhou == "六轴"){
                        if (edt_tare_weight.text.toString().toDouble()>tonsCheckRuleData!!.sixAxisMaxTare.toDouble()){
                            Utils.ToastNewLong("皮重不得高于"+tonsCheckRuleData!!.sixAxisMaxTare+"吨")
                            return@setOnClickListener
                        }
                        if (edt_tare_weight.text.toString().toDouble()<tonsCheckRuleData!!.sixAxisMixTare.toDouble()){
                            Utils.ToastNewLong("皮重不得低于"+tonsCheckRuleData!!.sixAxisMixTare+"吨")
                            return@setOnClickListener
                        }
                        if (edt_gross_weight.text.toString().toDouble()>tonsCheckRuleData!!.sixAxisMaxGross.toDouble()){
                            Utils.ToastNewLong("毛重不得高于"+tonsCheckRuleData!!.sixAxisMaxGross+"吨")
                            return@setOnClickListener
                        }
                        if (edt_gross_weight.text.toString().toDouble()<tonsCheckRuleData!!.sixAxisMixGross.toDouble()){
                            Utils.ToastNewLong("毛重不得低于"+tonsCheckRuleData!!.sixAxisMixGross+"吨")
                            return@setOnClickListener
                        }
                    }
                }
            }
            //填写净重需要手动填写数值
            if(tonsCheckRuleData != null){
                // The manual net weight is checked only when the rule asks for it.
                if(tonsCheckRuleData!!.fillNetFlag == "1"){
                    if (StringUtils.isEmpty(edt_jingzhong.text.toString()) || edt_jingzhong.text.toString().toDoubleOrNull() == null){
                        Utils.ToastNewLong("请输入矿发净重")
                        return@setOnClickListener
                    }
                    // The entered net must equal gross minus tare within 1e-10, which absorbs
                    // floating-point noise. For example, with gross 49.5 and tare 15.2, both 34.3
                    // and 34.30 pass, but 34.2 fails with a difference of 0.1.
                    if (abs(edt_gross_weight.text.toString().toDouble()-edt_tare_weight.text.toString().toDouble()-edt_jingzhong.text.toString().toDouble())>1e-10){
                        Utils.ToastNewLong("请填写正确的净重")
                        return@setOnClickListener
                    }
                }
            }
            // picture is set only by a successful upload of type "0" or "3".
            if (poundMust == "1" && picture == "" ){
                Utils.ToastNewLong("请上传装车磅单")
                return@setOnClickListener
            }
            if (kfTimeMust == "1"){
                if (StringUtils.isEmpty(tv_send_time.text.toString())){
                    Utils.ToastNewLong("请选择矿发时间")
                    return@setOnClickListener
                }
            }
            // The truck photo is required whatever the rules say.
            if (StringUtils.isEmpty(picture1)){
                Utils.ToastNewLong("请上传重车图片")
                return@setOnClickListener
            }
            // Seal photos are required only when the venderName extra equals one of these two
            // exact strings.
            if (intent.getStringExtra("venderName") == "智能" || intent.getStringExtra("venderName") == "华能左权煤电有限责任公司" ){
                if (images2.size == 0){
                    Utils.ToastNewLong("请上传铅封照片")
                    return@setOnClickListener
                }
            }

            // The code below reads views[1] to views[4] as the gross, tare, net and notice text
            // views, which matches the second to fifth ids in this array.
            var dialog  = CustomDialog(
                this, R.layout.dialog_custom_upload, intArrayOf(
                    R.id.title,
                    R.id.tv_gross,
                    R.id.tv_tare,
                    R.id.tv_clean,
                    R.id.tv_shuoming,
                    R.id.tv_text_cancle,
                    R.id.tv_text_sure
                ),
                Gravity.NO_GRAVITY, false, false, Gravity.CENTER
            )
            dialog.show()
            val  views = dialog.views
            // The ".00" pattern gives exactly two decimals and no minimum integer digits, so 49.5
            // shows as "49.50" and 0.5 as ".50". The net shown is the computed difference, not the
            // typed net.
            var deciFormats = DecimalFormat(".00")

            (views[1] as TextView).setText(deciFormats.format(edt_gross_weight.text.toString().toDouble()))
            (views[2] as TextView).setText(deciFormats.format(edt_tare_weight.text.toString().toDouble()))
            (views[3] as TextView).setText(deciFormats.format(edt_gross_weight.text.toString().toDouble()- edt_tare_weight.text.toString().toDouble()))
            (views[4] as TextView).setText(Html.fromHtml("请认真核对"
                    + "<font color=\"#ff0000\">毛重、皮重</font>"
                    + "数据，如有误或超载，可能会导致无法卸货、无法结算运费，后果自负。"))
            // Confirming runs two requests in sequence: UpAppoint is called only from checkTones'
            // success callback, so a rejected tonnage never reaches the upload step.
            dialog.setOnDialogItemClickListener { dialog, view ->  run {
                when(view.id){
                    R.id.tv_text_cancle->{
                        dialog.dismiss()
                    }
                    R.id.tv_text_sure->{
                        dialog.dismiss()

                        var map = HashMap<String,String>()
                        // venderId is read from the same "id" extra as id_2.
                        map["venderId"] = intent.getStringExtra("id")!!
                        // tons is the unrounded Double difference converted with toString, so it
                        // can carry binary rounding digits that the dialog hid.
                        map["tons"] = (edt_gross_weight.text.toString().toDouble() - edt_tare_weight.text.toString().toDouble()).toString()
                        viewModel.checkTones(map,object :AndCallBackImp<EmptyDataMoudel>{
                            override fun onSuccess(data: EmptyDataMoudel) {
                                var map = HashMap<String,String>()
                                map["id"] = id_2
                                // Weights are sent as the raw typed text, not in the dialog's
                                // two-decimal form.
                                map["rough"] = edt_gross_weight.text.toString()
                                map["tare"] = edt_tare_weight.text.toString()
                                map["miningTime"] = tv_send_time.text.toString()
                                map["poundPic"] = picture
                                map["heavyPic"] = picture1
                                // Seal URLs are comma-joined, which gives an empty string when
                                // there are none.
                                map["sealOnlyPic"] = images2.joinToString(",")

                                viewModel.UpAppoint(map,object : AndCallBackImp<EmptyDataMoudel>{
                                    override fun onSuccess(data: EmptyDataMoudel) {
                                        // On success, the server message is shown and the screen
                                        // closes. A failed upload leaves the screen open and shows
                                        // nothing.
                                        Utils.ToastNewLong(data.msg)
                                        finish()
                                    }

                                    override fun onError(data: EmptyDataMoudel) {

                                    }
                                })
                            }

                            // A tonnage rejection shows the server message, and the submit stops
                            // at this point.
                            override fun onError(data: EmptyDataMoudel) {
                                Utils.ToastNewLong(data.msg)
                            }
                        })

                    }
                }
            } }
        }

    }
    // 选择相册
    fun openGallery() {
        // Request code 188 marks gallery results. One image is selected and compressed, and
        // onActivityResult treats 188 and 909 identically.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE) // 多选 or 单选
            .isCompress(true) // 是否压缩
            .minimumCompressSize(100)
            ?.forResult(188)
    }
    // 打开相机
    fun openCamera() {
        // Request code 909 marks camera results, with the same single-image compression settings
        // as the gallery.
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE) // 多选 or 单选
            .isCompress(true) // 是否压缩
            .minimumCompressSize(100)
            ?.forResult(909)
    }
    /**
     * 图片上传
     */
    var imageType = ""
    /**
     * Only the first selected item is uploaded: its compressed path if compression happened,
     * otherwise its real path. imageType is read when the upload succeeds, not when the picker was
     * opened.
     */
    private fun uploadImg(result: MutableList<LocalMedia>?) {
        viewModel.uploadImage(if (result!![0].isCompressed) result[0].compressPath else result[0].realPath,
            object : AndCallBackImp<EmptyDataMoudel> {
                override fun onSuccess(data: EmptyDataMoudel) {
                    // Type "0" fills the pound slip, "1" the truck photo, "2" appends a seal
                    // photo, and "3" replaces the pound slip and runs recognition.
                    when (imageType) {
                        "0" -> {
                            images.add(data.data)
                            GlideUtils.loadImg(getMContext(), data.data, iv_update_img, R.mipmap.choose_photo);
                            iv_del.visibility = VISIBLE
                            picture = data!!.data
                        }
                        "1" -> {
                            images1.add(data.data)
                            GlideUtils.loadImg(getMContext(), data.data, iv_update_img1, R.mipmap.choose_photo);
                            iv_del1.visibility = VISIBLE
                            picture1 = data!!.data
                        }
                        "2" -> {
                            images2.add(data.data)
                            // Rebuilds the grid in the same way as the delete handler: the photos
                            // first, then the add tile only while there are fewer than 10.
                            sealPictureAdapter!!.data.clear()
                            sealPictureAdapter!!.notifyDataSetChanged()
                            sealPictureAdapter!!.addData(images2)
                            if (images2.size<10){
                                sealPictureAdapter!!.addData("0")
                            }
                        }
                        "3" -> {
                            //毛重皮重照片删除
                            iv_del.visibility = GONE
                            // The slot is cleared before the new URL is added, so a retaken slip
                            // replaces the old one instead of accumulating.
                            images.clear()
                            picture = ""
                            GlideUtils.loadImg(getMContext(), "", iv_update_img, R.mipmap.choose_photo);

                            images.add(data.data)
                            GlideUtils.loadImg(getMContext(), data.data, iv_update_img, R.mipmap.choose_photo);
                            iv_del.visibility = VISIBLE
                            picture = data!!.data

                            // Recognition runs on the uploaded URL, not on the local file.
                            weightNoteOcr(data!!.data)
                        }
                    }
                    // The picker's cache files are deleted only after a successful upload, so a
                    // failed upload leaves them in place.
                    PictureFileUtils.deleteAllCacheDirFile(this@EmptyAppointActivity)
                }

                override fun onError(data: EmptyDataMoudel) {

                }
            })
    }

    /**
     * Fills the weights recognised from the slip and re-enables both fields so the driver can
     * correct them. Net weight is filled only when the rule asks for a manual net value.
     */
    private fun weightNoteOcr(picUrl:String) {
        var mMap  = HashMap<String,String>()
        mMap["picUrl"] = picUrl
        viewModel.weightNoteOcr(mMap,object :AndCallBackImp<weightNoteOcr>{
            override fun onSuccess(data: weightNoteOcr) {
                edt_gross_weight.setText(data.data.crossWeight)
                edt_tare_weight.setText(data.data.tareWeight)
                edt_gross_weight.isEnabled = true
                edt_tare_weight.isEnabled = true
                if (tonsCheckRuleData?.fillNetFlag == "1"){
                    edt_jingzhong.setText(data.data.netWeight)
                }
            }

            override fun onError(data: weightNoteOcr) {

            }
        })
    }

    /**
     * URL of the pound slip that submit sends as poundPic; an empty string means none.
     */
    var picture = ""
    /**
     * URL of the loaded-truck photo that submit sends as heavyPic.
     */
    var picture1 = ""
    private var picture2 = ""

    // 为"1"时毛重、皮重改为拍磅单识别
    var poundSwitch = "0"

    // 四轴、六轴
    var chezhou = ""

    // 矿发时间 1 必填
    var kfTimeMust = "0";

    // 上传矿发磅单 1必填
    var poundMust = "0";




    /**
     * Tells the base activity which ViewModel class to create for viewModel.
     */
    override fun providerVMClass(): Class<PoundDetailViewMoudel>? {
        return PoundDetailViewMoudel::class.java
    }


    /**
     * 拍照和相册
     */
    private fun takePhoto() {
        // The chooser's gallery branch opens request 188 and its camera branch request 909, each
        // only after the camera permission is granted. Callers must set imageType before calling
        // this.
        PopUtils.takePhoto(getActivity(), object : PopUtils.ChoosePhotoType {
            override fun clickPic(type: Int) {
                //跳相册
                PermissionX.init(this@EmptyAppointActivity)
                    .permissions(Manifest.permission.CAMERA)
                    .request { allGranted: Boolean,
                               grantedList: List<String?>?,
                               deniedList: List<String?>? ->
                        if (allGranted) {
                            openGallery()
                        }

                    }

            }

            override fun clickCamare(type: Int) {
                //调起相机
                PermissionX.init(this@EmptyAppointActivity)
                    .permissions(Manifest.permission.CAMERA)
                    .request { allGranted: Boolean,
                               grantedList: List<String?>?,
                               deniedList: List<String?>? ->
                        if (allGranted) {
                            openCamera()
                        }
                    }
            }

            override fun clickVideo(type: Int) {
            }

        })
    }

    /**
     * Cancelled or data-less results are ignored. An OK result with an empty selection shows a
     * toast, and request codes other than 909 and 188 are dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        if (resultCode == Activity.RESULT_OK) {
            val localMediaList = PictureSelector.obtainMultipleResult(data)
            if (localMediaList.size <= 0) {
                Utils.ToastNewShort("选择图片异常")
                return
            }
            when (requestCode) {
                909, 188 -> {
                    uploadImg(localMediaList)
                }
            }
        }
    }

    /**
     * Created lazily on first access, which happens in initEvent when the grid is set up.
     */
    private val sealPictureAdapter: SealPictureAdapter by lazy {
        SealPictureAdapter() }
}
