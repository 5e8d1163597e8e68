/*
 * Collects seal photos and scanned seal QR codes and returns them to the appointment screen.
 * Photos are taken with the camera after the CAMERA permission is granted, uploaded through the
 * view model, and kept as URLs in images. The photo grid is rebuilt from that list by
 * refreshPictures. Scans come back in onActivityResult under request 1003 and are added to both
 * code lists, skipping duplicates. A RESULT_OK with empty lists is set in initView and on the back
 * key, so every way out returns a result. The save button only replaces it once at least one photo
 * and one code exist.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Message
import android.view.KeyEvent
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.SealPictureAdapter
import com.example.yunmeibao.yunmeibao.home.adapter.TextssealAdapter
import com.example.yunmeibao.yunmeibao.home.viewmoudel.PoundDetailViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.PictureFileUtils
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 * 电子铅封
 *
 * For factories that require seals (sealAuth "1") the driver photographs the seals (up to 18) and
 * scans each seal's QR code. The result always comes back as RESULT_OK with the ArrayList<String>
 * extras "images" (uploaded photo URLs), "qcodeMilist" and "qcodeJielist" (scanned seal codes);
 * leaving without saving returns them empty, which the appointment screen treats as a cancel.
 */
class SealActivity : BaseActivity<PoundDetailViewMoudel>() {

    /**
     * Once 18 photos are kept, the add tile is no longer shown, so no more can be taken.
     */
    private val maxPictures = 18
    /**
     * Uploaded photo URLs in the order they were uploaded; the grid and the result are both built
     * from this list.
     */
    private val images = ArrayList<String>()
    private val qcodeMilist = ArrayList<String>()
    private val qcodeJielist = ArrayList<String>()
    /**
     * Lazy, so the adapter is built on first use in initData, after the activity exists.
     */
    private val sealPictureAdapter: SealPictureAdapter by lazy { SealPictureAdapter() }
    private val sealTextAdapter: TextssealAdapter by lazy { TextssealAdapter(arrayListOf()) }

    override fun layoutResId(): Int = R.layout.activity_seal

    override fun providerVMClass(): Class<PoundDetailViewMoudel>? = PoundDetailViewMoudel::class.java

    override fun initView() {
        // The base class's own top bar is removed so the layout's BaseTitle acts as the title bar.
        removeAllBaseTopLayout()
        val title = findViewById<BaseTitle>(R.id.base_title)
        title.setTitle("电子铅封")
        title.setOnBack()
        // The title's back arrow just finishes, so the "not done" result is in place from the
        // start; saving replaces it.
        setResult(Activity.RESULT_OK, emptyResult())
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_seal_info).text =
            "${intent.getStringExtra("companyName") ?: ""}  ${intent.getStringExtra("mine") ?: ""}"

        val picView = findViewById<RecyclerView>(R.id.rey_view_pic)
        picView.layoutManager = GridLayoutManager(this, 3)
        picView.adapter = sealPictureAdapter
        // Called once here so the grid starts with just the add tile.
        refreshPictures()
        sealPictureAdapter.addChildClickViewIds(R.id.supg_image, R.id.iv_delete)
        // The row's value tells the tile type: "0" is the add tile, anything else is an uploaded
        // URL.
        sealPictureAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as String
            when (view.id) {
                R.id.iv_delete -> {
                    if (item != "0") {
                        // remove drops the first entry equal to the URL, and refreshPictures puts
                        // the add tile back if the count falls below 18.
                        images.remove(item)
                        refreshPictures()
                    }
                }
                R.id.supg_image -> {
                    // "0" is the add tile; a photo opens the preview.
                    if (item == "0") {
                        PermissionX.init(this)
                            .permissions(Manifest.permission.CAMERA)
                            .request { allGranted, _, _ ->
                                if (allGranted) {
                                    openCamera()
                                }
                            }
                    } else {
                        // The preview starts at the tapped photo's index in the same list.
                        Utils.previewImg(this, images, images.indexOf(item))
                    }
                }
            }
        }

        val codeView = findViewById<RecyclerView>(R.id.rey_view)
        codeView.layoutManager = LinearLayoutManager(this)
        codeView.adapter = sealTextAdapter

        findViewById<QMUIRoundButton>(R.id.btn_scan).setOnClickListener {
            PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA)
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        // The scanner is limited to QR codes; its result returns to
                        // onActivityResult with request code 1003.
                        ScanUtil.startScan(this, 1003,
                            HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create())
                    }
                }
        }
        findViewById<QMUIRoundButton>(R.id.btn_sure).setOnClickListener {
            // Checked in order: with no photo and no scan, only the photo prompt is shown.
            if (images.isEmpty()) {
                Utils.ToastNewShort("请拍摄铅封照片")
                return@setOnClickListener
            }
            if (qcodeMilist.isEmpty()) {
                Utils.ToastNewShort("请扫描铅封二维码")
                return@setOnClickListener
            }
            // Passing true swaps the empty result set in initView for the collected lists.
            finishWithResult(true)
        }
    }

    /** The photos followed by the add tile "0" while fewer than maxPictures are taken. */
    private fun refreshPictures() {
        // The list is a copy, so the add tile "0" never enters images.
        val list = ArrayList<String>(images)
        // With 17 photos the tile is added and 18 rows show; with 18 photos the list stays at 18
        // and no tile shows.
        if (images.size < maxPictures) {
            list.add("0")
        }
        sealPictureAdapter.setList(list)
    }

    private fun openCamera() {
        // One compressed photo per shot; the result returns under request code 909.
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.SINGLE)
            .compress(true)
            .forResult(909)
    }

    private fun uploadImg(result: List<LocalMedia>) {
        // An empty selection, such as a closed camera, uploads nothing.
        if (result.isEmpty()) {
            return
        }
        // The compressed file is sent when present; otherwise the original file path is used.
        val path = if (result[0].isCompressed) result[0].compressPath else result[0].realPath
        viewModel.uploadImage(path, object : AndCallBackImp<EmptyDataMoudel> {
            override fun onSuccess(data: EmptyDataMoudel) {
                // The server's reply value is the stored photo's URL, appended so it appears as
                // the last photo before the add tile.
                images.add(data.data)
                refreshPictures()
            }

            // A refused upload adds nothing, so the grid stays as it was.
            override fun onError(data: EmptyDataMoudel) {
            }
        })
    }

    /**
     * saved false hands back empty lists, the caller's sign that the seal step was not done.
     */
    private fun finishWithResult(saved: Boolean) {
        if (saved) {
            val intent = Intent()
            // ArrayList<String> is Serializable, so all three lists travel as extras in one
            // intent.
            intent.putExtra("images", images)
            intent.putExtra("qcodeMilist", qcodeMilist)
            intent.putExtra("qcodeJielist", qcodeJielist)
            setResult(Activity.RESULT_OK, intent)
        } else {
            // The result stays RESULT_OK even here; the empty lists, not the result code, tell the
            // caller the step was not done.
            setResult(Activity.RESULT_OK, emptyResult())
        }
        finish()
    }

    private fun emptyResult(): Intent {
        // Three empty lists under the same keys, so the caller reads the same extras on both
        // paths.
        val intent = Intent()
        intent.putExtra("images", ArrayList<String>())
        intent.putExtra("qcodeMilist", ArrayList<String>())
        intent.putExtra("qcodeJielist", ArrayList<String>())
        return intent
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key, so the empty result is set before finish and the
        // base handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult(false)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled camera or scanner, or a missing intent, changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        when (requestCode) {
            909 -> uploadImg(PictureSelector.obtainMultipleResult(data))
            1003 -> {
                val hmsScan: HmsScan? = data.getParcelableExtra(ScanUtil.RESULT)
                // A scan with no result or no value ends here without adding anything.
                val code = hmsScan?.originalValue ?: return
                // Only qcodeMilist is checked, which is enough while both lists receive the same
                // values in the same order.
                if (qcodeMilist.contains(code)) {
                    Utils.ToastNewShort("该铅封已扫描")
                    return
                }
                // The scanned text is kept as read; no decoding of the seal code is done here,
                // so both lists carry the same value.
                qcodeMilist.add(code)
                qcodeJielist.add(code)
                // The adapter gets a copy, so later adds to qcodeJielist reach the screen only
                // through this setList.
                sealTextAdapter.setList(ArrayList(qcodeJielist))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears PictureSelector's cached camera and compressed files when the screen is
        // destroyed; uploaded photos are kept only as server URLs.
        PictureFileUtils.deleteAllCacheDirFile(this)
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
