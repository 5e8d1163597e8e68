/*
 * An Android screen that shows the installed version and cache size and offers sharing, cache
 * clearing, web pages for the two policy texts, and an in-app update. Updating either asks the
 * view model for the server's version and compares it with the installed version code, or offers
 * straight away to download a fixed package again. Both paths build the same update dialog and
 * keep its child views in lateinit fields. doDownload saves the package to app storage and reports
 * progress and outcome through callbacks posted to mHandler; installApk then passes the saved file
 * to the system installer, so it needs doDownload to have set file first.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.FileProvider

import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.ShareInfo
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.MainViewMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.VersionMoudel
import com.example.yunmeibao.yunmeibao.utils.DataCleanUtils
import com.example.yunmeibao.yunmeibao.utils.DownloadUtil
import com.example.yunmeibao.yunmeibao.utils.ShareUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

import java.io.File
import java.util.HashMap

class AboutCompanyActivity : BaseActivity<MainViewMoudel>() {
    override fun processHandlerMsg(msg: Message) {
    }
    /**
     * setShareInfo fills this object during initView, after setTitle has already attached the
     * share listener; this works because the listener reads the same instance, which is changed in
     * place, only when clicked.
     */
    var shareInfo=ShareInfo()
    @SuppressLint("SetTextI18n")
    override fun initView() {
        removeAllBaseTopLayout()
        setTitle()
        // Both views show the current version; only this one adds the label prefix.
        findViewById<TextView>(R.id.text_version).text = "版本号 ${Utils.getCurrentVersion(getMContext())}"
        findViewById<TextView>(R.id.text_check_update).text = Utils.getCurrentVersion(getMContext())
        // This view shows the cache size. The clear-cache confirmation later replaces it with the
        // string returned by clearAllCache.
        findViewById<TextView>(R.id.relay_company_clear_cache).text = DataCleanUtils.getTotalCacheSize(getMContext())
        initListener()
        setShareInfo()
    }

    private fun setTitle() {
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        findViewById<BaseTitle>(R.id.base_title).setTitle("关于云到")
        findViewById<BaseTitle>(R.id.base_title).setRightImgVisiable(VISIBLE)
        findViewById<BaseTitle>(R.id.base_title).setRightImg(R.mipmap.icon_about_share)
        // The click opens the share popup with mTencent and the shared shareInfo.
        findViewById<BaseTitle>(R.id.base_title).setImgOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ShareUtils().showPop(getMContext(),mTencent,shareInfo)
            }
        })
    }

    private fun setShareInfo() {
        // The launcher icon is decoded once and attached to shareInfo as a local image, next to
        // the remote image address set below.
        bitmap = BitmapFactory.decodeResource(this.resources, R.drawable.ic_launcher)
        shareInfo.shareTitle="云到—智能物流调运专家！"
        shareInfo.shareTxt="关于大宗商品智慧物流，您想要的，这里都有。"
        shareInfo.shareUrl="http://www.app-download.example/static/download/download.html"
        shareInfo.shareImg="http://203.0.113.6:82/file/mobile/images/ymb.png"
        shareInfo.bitmap= bitmap
    }

    var bitmap: Bitmap? = null

    override fun layoutResId(): Int {
        return R.layout.activity_about_company
    }

    override fun providerVMClass(): Class<MainViewMoudel>? {
        return MainViewMoudel::class.java
    }

    override fun initData() {

    }
    private fun initListener(){
        findViewById<RelativeLayout>(R.id.relay_company_intorduce).setOnClickListener(View.OnClickListener {  })
        findViewById<RelativeLayout>(R.id.relay_company_clear).setOnClickListener {
            // The casts below follow the order of this id array: index 0 is the title, 1 the
            // content, 2 cancel and 3 confirm.
            val dialog = CustomDialog(
                this, R.layout.dialog_layout, intArrayOf(
                    R.id.title,
                    R.id.content,
                    R.id.tv_text_cancle,
                    R.id.tv_text_sure
                )
                , 0, false, false, Gravity.CENTER)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            val view = dialog.getViews()
            val llContent = view[1] as TextView
            val tvSure = view[3] as TextView
            val llCancle = view[2] as TextView
            val tvTitle = view[0] as TextView
            tvTitle.text = "提示"
            llContent.text = "您确定要清理缓存吗？"
            tvSure.text = "确定"
            llCancle.text = "取消"
            tvSure.setOnClickListener {
                isClear = false
                // Confirming clears the cache, and the value returned by clearAllCache becomes the
                // new text of the cache-size view.
                findViewById<TextView>(R.id.relay_company_clear_cache).text = DataCleanUtils.clearAllCache(
                    getMContext()!!
                )
                dialog.dismiss()
            }
            llCancle.setOnClickListener {
                dialog.dismiss()
            }
        }
        // This row compares versions with the server before it offers an update, while the next
        // row offers a fresh download without any version check.
        findViewById<RelativeLayout>(R.id.relay_company_update).setOnClickListener {
            updateAPP()
        }
        findViewById<RelativeLayout>(R.id.relay_company_updateN).setOnClickListener {
            showUpdateDialog()
        }

        findViewById<TextView>(R.id.text_user_url).setOnClickListener {
            Utils.goWeb("/UI/WebActivity", 2, "云到用户协议", "")
        }
        findViewById<TextView>(R.id.text_privacy).setOnClickListener {
            Utils.goWeb("/UI/WebActivity", 1, "隐私政策", "")
        }
    }
    private fun updateAPP(){
        // loadVersion is given an empty parameter map.
        val p: Map<String, String> = HashMap()
        getViewModel().loadVersion(p, object : AndCallBackImp<VersionMoudel> {
            override fun onSuccess(data: VersionMoudel) {
                // The server sends versionCode as a string and it is parsed here. For example, a
                // server code of "12" against an installed 11 opens the update dialog, while 11 or
                // lower shows the already-up-to-date toast.
                if (data.data.versionCode.toInt() > getversionCode()!!) {
                    showUpdateDialog(data)
                } else {
                    Utils.ToastNewShort("已经是最新版本")
                }
            }

            override fun onError(data: VersionMoudel) {
            }
        })

    }
    /**
     * Holds the dialog opened most recently; the progress callback in doDownload calls setProgree
     * on it, so it must be set before any download starts.
     */
    var updateDialog: CustomDialog? = null
    /**
     * Builds the update dialog from server data; the views are read by index in the order of the
     * id array passed to CustomDialog.
     */
    @SuppressLint("SetTextI18n")
    private fun showUpdateDialog(version: VersionMoudel) {
        updateDialog = CustomDialog(
            this, R.layout.dialog_update, intArrayOf(
                R.id.content,
                R.id.tv_text_cancle,
                R.id.tv_text_sure,
                R.id.ll_button,
                R.id.ll_progress,
                R.id.progressbar,
                R.id.tv_progress,
                R.id.versionName,
                R.id.packageSize,R.id.ll_reset,R.id.tv_reset)
            , 0, false, false, Gravity.CENTER)
        updateDialog!!.setCanceledOnTouchOutside(false)
        updateDialog!!.setCancelable(false)
        updateDialog!!.show()
        val view = updateDialog!!.getViews()
        val tv_content = view[0] as TextView
        val tv_cancle = view[1] as TextView
        val ll_button = view[3] as LinearLayout
        // These views go into fields rather than locals because the download callbacks run after
        // this method has returned and still need them.
        llprogress = view[4] as LinearLayout
        progressbar = view[5] as ProgressBar
        tvprogress = view[6] as TextView
        val tv_versionName = view[7] as TextView
        val tv_packageSize = view[8] as TextView
        llreset=view[9]as LinearLayout
        tv_reset=view[10]as TextView
        // When isForce is "1" the cancel button is hidden; together with setCancelable(false) and
        // no touch-outside dismissal above, the dialog can then only lead to an update.
        if("1"==version.data.isForce){
            tv_cancle.visibility=GONE
        }
        tv_versionName.text = "版本号：v${version.data.versionName}"
        tv_packageSize.text = "包大小：${version.data.size} M"
        tv_content.text = version.data.content
        updateDialog!!.setOnDialogItemClickListener(object : CustomDialog.OnCustomDialogItemClickListener {
            override fun OnCustomDialogItemClick(dialog: CustomDialog, view: View) {

                when (view.id) {
                    R.id.tv_text_cancle -> {//取消
                        dialog.dismiss()
                    }
                    R.id.tv_text_sure -> {//确定
                        // Confirming swaps the button row for the progress row before the download
                        // starts, so the download cannot be started twice from the same buttons.
                        ll_button.visibility = GONE
                        llprogress.visibility=VISIBLE
                        doDownload(version.data.apkUrl,version.data.isForce)
                    }
                    R.id.tv_reset->{
                        // tv_reset is both the install button and the retry button, and its text
                        // tells the two apart. On success it reads the install label; after a
                        // failure onDownloadFailed sets the retry label. On retry the install
                        // label is set in advance, and a further failure changes it back.
                        if(tv_reset.text=="下载完成，请点击安装"){
                            installApk()
                        }else{
                            llreset.visibility=GONE
                            llprogress.visibility=VISIBLE
                            tv_reset.text="下载完成，请点击安装"
                            doDownload(version.data.apkUrl,version.data.isForce)
                        }

                    }
                    else -> {
                    }
                }

            }

        })
    }
    /**
     * Offers to download the fixed package again. It uses the same layout with two more ids (title
     * at index 11, contentTitle at 12), hides the version, size and content-title views, and
     * passes an empty isForce, so the cancel button stays visible.
     */
    @SuppressLint("SetTextI18n")
    private fun showUpdateDialog() {
        updateDialog = CustomDialog(
            this, R.layout.dialog_update, intArrayOf(
                R.id.content,
                R.id.tv_text_cancle,
                R.id.tv_text_sure,
                R.id.ll_button,
                R.id.ll_progress,
                R.id.progressbar,
                R.id.tv_progress,
                R.id.versionName,
                R.id.packageSize,R.id.ll_reset,R.id.tv_reset,R.id.title,R.id.contentTitle)
            , 0, false, false, Gravity.CENTER)
        updateDialog!!.setCanceledOnTouchOutside(false)
        updateDialog!!.setCancelable(false)
        updateDialog!!.show()
        val view = updateDialog!!.getViews()
        val tv_content = view[0] as TextView
        val tv_cancle = view[1] as TextView
        val ll_button = view[3] as LinearLayout
        llprogress = view[4] as LinearLayout
        progressbar = view[5] as ProgressBar
        tvprogress = view[6] as TextView
        val tv_versionName = view[7] as TextView
        val tv_packageSize = view[8] as TextView
        llreset=view[9]as LinearLayout
        tv_reset=view[10]as TextView
        val title = view[11]as TextView
        val contentTitle = view[12]as TextView
        title.text="温馨提示"
        tv_versionName.visibility = GONE
        tv_packageSize.visibility = GONE
        contentTitle.visibility = GONE
        tv_content.text = "是否重新下载最新安装包？ "
        updateDialog!!.setOnDialogItemClickListener(object : CustomDialog.OnCustomDialogItemClickListener {
            override fun OnCustomDialogItemClick(dialog: CustomDialog, view: View) {
                when (view.id) {
                    R.id.tv_text_cancle -> {//取消
                        dialog.dismiss()
                    }
                    R.id.tv_text_sure -> {//确定
                        ll_button.visibility = GONE
                        llprogress.visibility=VISIBLE
                        doDownload("http://203.0.113.32:9090/yundao-rapidly.apk","")
                    }
                    R.id.tv_reset->{
                        if(tv_reset.text=="下载完成，请点击安装"){
                            installApk()
                        }else{
                            llreset.visibility=GONE
                            llprogress.visibility=VISIBLE
                            tv_reset.text="下载完成，请点击安装"
                            doDownload("http://203.0.113.32:9090/yundao-rapidly.apk","")
                        }

                    }
                    else -> {
                    }
                }
            }
        })
    }
    var isClear = false
    /**
     * Picks the storage folder: on API 21 and above the app-specific external files dir, otherwise
     * the internal filesDir. If looking this up throws, the parent path becomes empty.
     */
    private fun doDownload(apkUrl: String,isForce:String) {
        var parentPath: String
        try {
            parentPath = if (Build.VERSION.SDK_INT >= 21) {
                getExternalFilesDir(null)!!.path
            } else {
                filesDir.path
            }
        } catch (e: Exception) {
            Log.d(TAG, "doDownload e:" + e.message)
            parentPath = ""
        }
        Log.d(TAG, "doDownload parentPath:$parentPath")
        // The file name is fixed, so each download replaces the one before it, and an existing
        // file is deleted first. The field keeps the file for installApk.
        file = File(parentPath, "myhouse.apk")
        val fileName = file!!.absolutePath
        if (file!!.exists()) {
            Log.d(TAG, "doDownload delete APK")
            file!!.delete()
        }
        try {
            DownloadUtil.get().download(apkUrl, fileName, object : DownloadUtil.OnDownloadListener {
                override fun onDownloadSuccess() {

                    // Every DownloadUtil callback is posted to mHandler, so the dialog views
                    // change on the handler's thread and not on whichever thread reports.
                    mHandler.post {
                        llprogress.visibility=View.GONE
                        llreset.visibility=View.VISIBLE
                        tv_reset.text="下载完成，请点击安装"
                        // Installation starts as soon as the download succeeds. The reset row, now
                        // labelled install, lets the user start it again after leaving the
                        // installer.
                        installApk()
                    }
                }

                override fun onDownloading(progress: Int) {

                    mHandler.post {
                        // Each progress value goes to the dialog that updateDialog holds at that
                        // moment.
                        updateDialog!!.setProgree(progress)
                    }
                }

                override fun onDownloadFailed() {

                    mHandler.post {
                        // On failure the progress row gives way to the reset row, labelled for a
                        // retry, which the tv_reset branch in the dialog handles.
                        llreset.visibility=View.VISIBLE
                        llprogress.visibility=View.GONE
                        tv_reset.text="重新下载"

                    }

                }
            })
        } catch (e2: Exception) {
            // An exception thrown while the download is being started is only logged; the dialog
            // keeps showing the progress row.
            Log.d(TAG, "doDownload e2:" + e2.message)
        }


    }
    private var file: File? = null
    lateinit var llprogress: LinearLayout
    lateinit var progressbar: ProgressBar
    lateinit var tvprogress: TextView
    lateinit var llreset: LinearLayout
    lateinit var tv_reset: TextView
    /**
     * From API 24 a raw file Uri cannot be shared with other apps, so a FileProvider content Uri
     * is used with a temporary read grant; the authority string must match a provider declared for
     * this app. Older versions pass a file Uri directly.
     */
    internal fun installApk() {
        val intent = Intent(Intent.ACTION_VIEW)
        val data: Uri
        data = if (Build.VERSION.SDK_INT >= 24) {
            val uri = FileProvider.getUriForFile(this, "com.example.yunmeibao.yunmeibao.provider", file!!)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            Log.d(TAG, "installApk 7.0data:$uri")
            uri
        } else {
            val uri = Uri.fromFile(file)
            Log.d(TAG, "installApk data:$uri")
            uri
        }
        // The APK MIME type makes the system package installer handle this intent.
        intent.setDataAndType(data, "application/vnd.android.package-archive")
        startActivity(intent)
    }
    /**
     * Returns the installed versionCode, or 0 if the package lookup throws NameNotFoundException,
     * so any positive server code then counts as newer.
     */
    private fun getversionCode(): Int? {
        var versionCode: Int? = 0
        try {
            versionCode = applicationContext.packageManager
                .getPackageInfo(applicationContext.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionCode
    }
}
