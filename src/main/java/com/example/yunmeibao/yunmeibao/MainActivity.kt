/*
 * Hosts the app's main screen: a five-tab bottom bar whose first two tabs depend on the stored
 * "menuRole" value, plus the start-up work that initView runs once. initView sends requests
 * through MainViewMoudel (version check, approved vendor list, charge type, and a footprint call
 * when logged in), starts the push, IM, speech and crash services, and builds the tab bar;
 * initData then loads the message list. IM events come back through the CIMEventListener
 * callbacks, which bind the stored user id once connected and announce incoming messages. The
 * update flow runs showUpdateDialog, then doDownload, then installApk, which share the dialog
 * views and the download file through fields. Scan results arrive in onActivityResult and are
 * routed by their leading prefix.
 */
package com.example.yunmeibao.yunmeibao

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import cn.jpush.android.api.JPushInterface

import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.services.core.ServiceSettings
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.MainViewMoudel
import com.example.yunmeibao.yunmeibao.find.fragment.FragmentFindNew
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentHome
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentHomeDriver
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentHomeOwner
import com.example.yunmeibao.yunmeibao.home.moudel.ApproveVenderListModel
import com.example.yunmeibao.yunmeibao.home.moudel.VersionMoudel
import com.example.yunmeibao.yunmeibao.message.fragment.FragmentMessage
import com.example.yunmeibao.yunmeibao.message.fragment.FragmentYidaDriver
import com.example.yunmeibao.yunmeibao.message.fragment.FragmentYidaOwner
import com.example.yunmeibao.yunmeibao.mine.fragment.FragmentMineNew
import com.example.yunmeibao.yunmeibao.utils.DownloadUtil
import com.example.yunmeibao.yunmeibao.utils.RingtonePlayer
import com.example.yunmeibao.yunmeibao.utils.TtsManager
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.farsunset.cim.sdk.android.CIMEventListener
import com.farsunset.cim.sdk.android.CIMListenerManager
import com.farsunset.cim.sdk.android.CIMPushManager
import com.farsunset.cim.sdk.android.model.Message
import com.farsunset.cim.sdk.android.model.ReplyBody
import com.farsunset.cim.sdk.android.model.SentBody
import com.huawei.hms.ml.scan.HmsScan
import com.mtjsoft.www.kotlinmvputils.base.AppManager
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.next.easynavigation.view.EasyNavigationBar
import com.taobao.sophix.SophixManager
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.mmkv.MMKV

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity<MainViewMoudel>(), CIMEventListener {

    /**
     * Tab pages in tab order, filled only in initView. Index 1 is the role-dependent second tab
     * and index 2 is FragmentMessage, which is what the selectTab calls in getMsg rely on.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    /**
     * Set by showUpdateDialog; the non-forced success path in doDownload dismisses it with !!, so
     * a download must start from that dialog.
     */
    var updateDialog: CustomDialog? = null
    /**
     * These lateinit views are assigned from the dialog's view array in showUpdateDialog, and the
     * download callbacks write to them, so reading them before the dialog is shown throws
     * UninitializedPropertyAccessException.
     */
    lateinit var llreset: LinearLayout
    lateinit var tv_reset: TextView
    lateinit var llprogress: LinearLayout
    lateinit var progressbar: ProgressBar
    lateinit var tvprogress: TextView
    /**
     * Download target, set in doDownload and read with !! by installApk, so installApk needs a
     * prior doDownload.
     */
    private var file: File? = null
    /**
     * Filled by subString from a scanned pound record and sent by createPound. The same map is
     * reused across scans, so each scan overwrites the previous values under the same keys.
     */
    private val createPoundMap: MutableMap<String, String> by lazy { HashMap<String, String>() }

    companion object {
        fun newInstance(): MainActivity {
            return MainActivity()
        }

        /**
         * Any registered MainActivity receives this string in getMsg and reloads the message list.
         */
        fun setNotice() {
            EventBus.getDefault().post("refreshMsg")
        }
    }

    override fun layoutResId(): Int {
        return R.layout.activity_main
    }

    /**
     * tabText, normalIcon and selectIcon are parallel arrays of five: entry i in each, and
     * fragments[i], describe the same tab.
     */
    private val tabText = arrayOf("首页", "亿达卡车", "消息", "发现", "我的")
    private val normalIcon = intArrayOf(R.mipmap.iv_home_un, R.mipmap.iv_order_un, R.mipmap.iv_msg_un, R.mipmap.iv_find_un, R.mipmap.iv_mine_un)
    private val selectIcon = intArrayOf(R.mipmap.iv_home_s, R.mipmap.iv_order_s, R.mipmap.iv_msg_s, R.mipmap.iv_find_s, R.mipmap.iv_mine_s)


    override fun processHandlerMsg(msg: android.os.Message) {

    }

    override fun initView() {
        // Registered before the rest of start-up so that events posted while the tabs are being
        // built reach getMsg; onDestroy unregisters.
        EventBus.getDefault().register(this)

        removeAllBaseTopLayout()
        updateAPP()
        approveVenderList()
        getChargeType()
        // The footprint call is made only for a logged-in user, because it sends the stored user
        // id.
        if (Utils.checkLogin()) {
            footPrintinit()
        }
        //极光
        JPushInterface.setDebugMode(true)
        JPushInterface.init(this)
        // Marks the privacy notice as shown and agreed for the AMap service settings before any of
        // that SDK's services are used.
        ServiceSettings.updatePrivacyShow(getMContext(), true, true)
        ServiceSettings.updatePrivacyAgree(getMContext(), true)
        JPushInterface.setSmartPushEnable(getMContext(), false)
        //im
        CIMListenerManager.registerMessageListener(this);
        Log.e("cim", "正在连接")
        CIMPushManager.connect(getMContext(), "203.0.113.10", 10001)
        TtsManager.init(this, object : TtsManager.OnInitListener {
            override fun onInitSuccess() {

            }

            override fun onInitFailed() {

            }

        })
        //bugly
        initBugly()

        SophixManager.getInstance().queryAndLoadNewPatch()
        // An alias is set only when none is stored under "jgalias" and the user is logged in; the
        // alias is the stored user id.
        if (StringUtils.isEmpty(MMKV.defaultMMKV().getString("jgalias", ""))&&Utils.checkLogin()) {
            setAlias(MMKV.defaultMMKV().getString("user_id", "").toString())
        }
        // Writes the default "0" when "bigsize" is missing or empty, so later readers find a
        // value.
        if (StringUtils.isEmpty(MMKV.defaultMMKV().getString("bigsize", ""))) {
            MMKV.defaultMMKV().putString("bigsize", "0")
        }
        try {
            requestedOrientation=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;//强制为竖屏
        }catch (ex:java.lang.Exception){

        }
        // Adds this activity to the shared activity stack kept by AppManager.
        AppManager.getAppManager().addActivity(this)

        //底部导航栏
        when(MMKV.defaultMMKV().getString("menuRole","")?:""){
            "3"->{
                // Role "3" gets the owner home and owner Yida pages, "2" gets the driver home
                // page, and "1", the empty role and any other value get FragmentHome; every role
                // other than "3" shares FragmentYidaDriver.
                fragments.add(FragmentHomeOwner.newInstance())
                fragments.add(FragmentYidaOwner.newInstance())
            }
            "1"->{

                fragments.add(FragmentHome.newInstance())
                fragments.add(FragmentYidaDriver.newInstance())
            }
            "2"->{
                fragments.add(FragmentHomeDriver.newInstance())
                fragments.add(FragmentYidaDriver.newInstance())
            }
            ""->{
                fragments.add(FragmentHome.newInstance())
                fragments.add(FragmentYidaDriver.newInstance())
            }
            else->{
                fragments.add(FragmentHome.newInstance())
                fragments.add(FragmentYidaDriver.newInstance())
            }
        }
        // The last three tabs are the same for every role, bringing the list to five entries to
        // match tabText.
        fragments.add(FragmentMessage.newInstance())
        fragments.add(FragmentFindNew.newInstance())
        fragments.add(FragmentMineNew.newInstance())

        // Fragments, titles and icons are matched by index, so changing the tab count means
        // changing all four lists together.
        findViewById<EasyNavigationBar>(R.id.navigationBar).titleItems(tabText)
            .normalIconItems(normalIcon)
            .selectIconItems(selectIcon)
            .iconSize(40f)
            .fragmentList(fragments)
            .fragmentManager(supportFragmentManager)
            .tabTextSize(12)
            .canScroll(false)
            .normalTextColor(Color.parseColor("#666666"))
            .selectTextColor(Color.parseColor("#333333"))
            .hintPointTop(-12)
            .hintPointLeft(-5)
            .build()

        //拦截点击事件并且做自己的处理
        findViewById<EasyNavigationBar>(R.id.navigationBar).setOnTabClickListener(object : EasyNavigationBar.OnTabClickListener {
            // Tab 0 posts "home" to every String subscriber and reloads messages, tab 2 only
            // reloads messages, and tab 1 does nothing extra; every position returns false, the
            // same as reselection.
            override fun onTabSelectEvent(view: View?, position: Int): Boolean {
                when (position) {
                    0->{
                        EventBus.getDefault().post("home")
                        loadMsg()
                    }
                    1 -> {
                    }
                    2 -> {
                        loadMsg()
                    }
                }
                return false
            }

            override fun onTabReSelectEvent(view: View?, position: Int): Boolean {
                return false
            }


        })
    }

    /**
     * Loads the message list once at start; tab taps and "refreshMsg" events reload it later.
     */
    override fun initData() {
        loadMsg()
    }

    private fun setAlias(alias: String) {
        // Sets only the alias; tags are passed as null.
        JPushInterface.setAliasAndTags(getApplicationContext(), alias, null, SetAliasCallback());
    }

    /**
     * Runs on the main thread because the branches touch views. The "home" event that this
     * activity posts itself also arrives here but matches no branch, so it is ignored, as is any
     * other unknown string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMsg(msg: String) {
        Utils.mError("==-->" + msg + " 0")
        when (msg) {
            "refreshMsg" -> {
                Utils.mError("==-->" + msg + " 1")
                loadMsg()
            }
            "Messages" -> {
                // Index 2 is the messages tab and index 1 is the Yida tab, following the order of
                // fragments.
                findViewById<EasyNavigationBar>(R.id.navigationBar).selectTab(2, true)
            }
            "viewpager"->{
                findViewById<EasyNavigationBar>(R.id.navigationBar).selectTab(1, true)
            }
        }
    }


    /**
     * The Beta fields are set before Bugly.init so they are in place when the SDK starts.
     */
    private fun initBugly() {
        Beta.autoInit = true;

        Beta.autoCheckUpgrade = true;

        // 1 * 1000 gives a delay of 1000 ms.
        Beta.initDelay = 1 * 1000.toLong();

        Beta.largeIconId = R.mipmap.ic_launcher;

        Beta.smallIconId = R.mipmap.ic_launcher;

        Beta.defaultBannerId = R.mipmap.ic_launcher;

        // Upgrade packages go to the public Downloads directory.
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        Beta.showInterruptedStrategy = false;

        // The upgrade UI is allowed to appear only on MainActivity.
        Beta.canShowUpgradeActs.add(MainActivity::class.java);
        Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", true)
    }


    private fun loadMsg() {
        var map: MutableMap<String, String> = HashMap()
        // A missing user id gives an empty string, so the request is still sent, with an empty
        // userId.
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "").toString()
        viewModel.loadMsgList(map, LoadMsgCallback(this))
    }

    private fun getChargeType() {
        var map: MutableMap<String, String> = HashMap()
        map["" ] = ""
        viewModel.getChargeType(map, object : AndCallBackImp<VersionMoudel> {
            override fun onError(data: VersionMoudel) {
            }

            override fun onSuccess(data: VersionMoudel) {
                // On error nothing is written, so "paytype" keeps whatever value was stored
                // before.
                MMKV.defaultMMKV().putString("paytype", data.data.type)
            }

        })
    }

    private fun footPrintinit() {
        var map: MutableMap<String, String> = HashMap()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "").toString()
        // Both callbacks are empty, so the outcome of this call is not used.
        viewModel.footPrintinit(map, object :AndCallBackImp<EmptyDataMoudel>{
            override fun onError(data: EmptyDataMoudel) {

            }

            override fun onSuccess(data: EmptyDataMoudel) {

            }

        })
    }

    private fun updateAPP() {
        var map: MutableMap<String, String> = HashMap()
        // Sends the version request with no parameters; UpdateAppCallback receives this activity
        // for its result.
        viewModel.loadVersion(map, UpdateAppCallback(this))

    }


    /**
     * CustomDialog returns its views in the same order as the id array, so view[i] matches ids[i];
     * for example view[9] is ll_reset and view[10] is tv_reset. The dialog cannot be cancelled by
     * touch or back, and when isForce is "1" the cancel button is hidden, leaving the download
     * button as the only way forward.
     */
    fun showUpdateDialog(data: VersionMoudel) {
        updateDialog = CustomDialog(
            this,
            R.layout.dialog_update,
            intArrayOf(
                R.id.content,
                R.id.tv_text_cancle,
                R.id.tv_text_sure,
                R.id.ll_button,
                R.id.ll_progress,
                R.id.progressbar,
                R.id.tv_progress,
                R.id.versionName,
                R.id.packageSize,
                R.id.ll_reset,
                R.id.tv_reset
            ),
            0,
            false,
            false,
            Gravity.CENTER
        )


        updateDialog!!.setCanceledOnTouchOutside(false)
        updateDialog!!.setCancelable(false)
        updateDialog!!.show()
        val view = updateDialog!!.views
        val content: TextView = view[0] as TextView
        val tv_text_cancle: TextView = view[1] as TextView
        val ll_button: LinearLayout = view[3] as LinearLayout
        llprogress = view[4] as LinearLayout
        progressbar = view[5] as ProgressBar
        tvprogress = view[6] as TextView
        val versionName: TextView = view[7] as TextView
        val packageSize: TextView = view[8] as TextView
        llreset = view[9] as LinearLayout
        tv_reset = view[10] as TextView
        if (data.data.isForce == "1") {
            tv_text_cancle.visibility = View.GONE
        }

        versionName.text = "版本号：v" + data.data.versionName
        packageSize.text = "包大小：" + data.data.size + " M"
        content.text = data.data.content
        // The sure button hides the buttons and starts the download. The reset row acts on its
        // text: the install prompt installs the package, and any other text (the retry text set on
        // failure) starts a new download. Because the install prompt is written before that retry
        // starts, a forced retry that succeeds installs on the next tap, while a retry that fails
        // sets the retry text back again.
        updateDialog?.setOnDialogItemClickListener(object : CustomDialog.OnCustomDialogItemClickListener {
            override fun OnCustomDialogItemClick(dialog: CustomDialog, view: View) {
                when (view.id) {
                    R.id.tv_reset -> {
                        if (tv_reset.text == "下载完成，请点击安装") {
                            installApk()
                        } else {
                            llreset.visibility = View.GONE
                            llprogress.visibility = View.VISIBLE
                            tv_reset.text = "下载完成，请点击安装"
                            doDownload(data.data.apkUrl, data.data.isForce)
                        }

                    }
                    R.id.tv_text_cancle -> {
                        dialog.dismiss()
                    }
                    R.id.tv_text_sure -> {
                        ll_button.visibility = View.GONE
                        llprogress.visibility = View.VISIBLE
                        doDownload(data.data.apkUrl, data.data.isForce)
                    }
                }
            }
        })
    }

    /**
     * Uses the app-specific external files directory on API 21 and above, and the internal files
     * directory below that.
     */
    private fun doDownload(apkUrl: String, isForce: String) {
        var parentPath = ""
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                parentPath = getExternalFilesDir(null)!!.getPath()
            } else {
                parentPath = this.getFilesDir().getPath()
            }
        } catch (e: Exception) {
            Log.d(TAG, "doDownload e:" + e.message)
        }

        Log.d(TAG, "doDownload parentPath:" + parentPath)
        // The file name is fixed, so each download replaces the last; an existing file is deleted
        // before the new one is written.
        file = File(parentPath, "myhouse.apk")
        val apkPath = file!!.absolutePath
        if (file!!.exists()) {
            Log.d(TAG, "doDownload delete APK")
            file!!.delete()
        }
        //开启下载apk文件
        try {
            DownloadUtil.get().download(apkUrl, apkPath,object :DownloadUtil.OnDownloadListener{
                // For a forced update the progress row is replaced by the reset row, so the user
                // must tap to install; otherwise the dialog closes and installation starts at
                // once.
                override fun onDownloadSuccess() {
                    tvprogress.setText("下载完成")
                    Log.d(TAG, "下载完成准备安装:" + apkPath)
                    if (isForce == "1") {
                        tvprogress.visibility = View.GONE
                        progressbar.visibility = View.GONE
                        llreset.visibility = View.VISIBLE
                    } else {
                        updateDialog!!.dismiss()
                        installApk()
                    }
                }

                override fun onDownloading(progress: Int) {
                    // The progress value is applied to the bar as given, and the log prints it as
                    // a percentage.
                    progressbar.progress = progress
                    println("apk下载" + progress + "%")
                }

                override fun onDownloadFailed(e: Exception?) {
                    // Resets the bar, hides the progress row and shows the reset row with the
                    // retry text, which makes the next reset tap take the download branch.
                    progressbar.progress = 0
                    Log.d(TAG, "下载失败请重试!")
                    llprogress.visibility = View.GONE
                    tv_reset.text = "下载失败，请点击重试"
                    llreset.visibility = View.VISIBLE
                }

            })
        } catch (e: Exception) {
            Log.d(TAG, "doDownload e2:" + e.message)
        }

    }

    /**
     * On Android 7.0 and above the file is shared through a FileProvider content URI with the
     * given authority, and read permission is granted to the installer; below that a plain file
     * URI is used.
     */
    fun installApk() {
        var uriPath: Uri?
        val intent = Intent(Intent.ACTION_VIEW)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uriPath = FileProvider.getUriForFile(this, "com.example.yunmeibao.yunmeibao.provider", file!!)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            Log.d(TAG, "installApk 7.0data:" + uriPath)
        } else {
            uriPath = Uri.fromFile(file)
            Log.d(TAG, "installApk data:" + uriPath)
        }
        intent.setDataAndType(uriPath, "application/vnd.android.package-archive")
        startActivity(intent)
    }


    /**
     * Set on the first back press and cleared 2000 ms later by exitBy2Click.
     */
    private var isExit = false
    /**
     * Back presses go to exitBy2Click, super is not called, and false is returned for every key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click()
        }
        return false
    }

    /**
     * The first press sets isExit, shows a toast and schedules the reset for 2000 ms later; a
     * second press while the flag is set finishes and ends the process. For example, presses at 0
     * s and 1.5 s exit, while a second press at 2.5 s counts as a new first press.
     */
    private fun exitBy2Click() {
        val tExit = object : Runnable {
            override fun run() {
                isExit = false
            }
        }
        val mHandler = Handler()
        if (isExit) {
            finish()
            System.exit(0)
        } else {
            isExit = true
            Utils.ToastNewLong("再按一次退出")
            mHandler.postDelayed(tExit, 2000)
        }
    }

    override fun providerVMClass(): Class<MainViewMoudel>? {
        return MainViewMoudel::class.java
    }

    override fun onSendFinished(body: SentBody?) {
    }

    override fun onReplyReceived(body: ReplyBody?) {
        Log.e("cim","用户id绑定成功")
        if (body != null) {
            if (body.key.equals("client_bind")){}

        }
    }

    override fun onNetworkChanged(info: NetworkInfo?) {
    }

    /**
     * Plays the ringtone, then reads the message content aloud through TtsManager, which is set up
     * in initView.
     */
    override fun onMessageReceived(message: Message?) {
        if (message != null) {
            RingtonePlayer.playRingtone(getMContext());
            TtsManager.speak(message.content)
            Log.e("cim",message.content)
        }
    }

    override fun onConnectionClosed() {
    }

    override fun onConnectFailed() {
    }

    override fun onConnectFinished(hasAutoBind: Boolean) {
        Log.e("cim",hasAutoBind.toString())
        Log.e("cim","连接服务器成功")
        Log.e("cim",MMKV.defaultMMKV().getString("user_id", "").toString())

        // Binds the stored user id to the IM connection once it is up; an empty id is sent when
        // none is stored.
        CIMPushManager.bind(getMContext(), MMKV.defaultMMKV().getString("user_id", "").toString());

    }

    override fun getEventDispatchOrder(): Int {
        return 0
    }

    /**
     * Undoes the registrations made in initView: the EventBus subscriber, the IM listener and the
     * IM connection.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        CIMListenerManager.removeMessageListener(this)
        CIMPushManager.destroy(this)
    }

    //获取应用程序版本号（versionCode）
    fun getversionCode(): Int? {
        // Stays 0 when the package lookup throws NameNotFoundException.
        var versionName = 0
        try {
            versionName = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return versionName
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only request code 1001 with RESULT_OK; the scanner puts an HmsScan under
        // "SCAN_RESULT".
        if (requestCode === 1001 && resultCode === Activity.RESULT_OK) {
            try {
                val obj = data!!.getParcelableExtra<HmsScan>("SCAN_RESULT")
                if (obj != null) {
                    Log.e("nihao", obj.originalValue)
                    var content=obj.originalValue
                    // Routing checks the prefixes in order, so "yida" is tested only after the
                    // digits 1 to 4. substring(2) drops the prefix digit and the character after
                    // it: "1;VendorA;x" gives names "VendorA;x" and parts[0] "VendorA".
                    if (content.startsWith("1")){
                        var map: MutableMap<String, String> = HashMap()
                        var names=content.substring(2)
                        var parts=names.split(";")
                        map["venderName"] = parts[0]
                        viewModel.getNoticeFlag(map,NoticeFlagCallback(content))
                    }else if (content.startsWith("2")){
                        // The remainder after the first two characters is parsed into
                        // createPoundMap and posted to the pound save endpoint.
                        val poundData= content.substring(2)
                        subString(poundData)
                        viewModel.createPound(createPoundMap,"http://server.example//app/appointmentunloading/savePound",PoundCallback(content))

                    }else if (content.startsWith("3")){
                        // The whole scanned content, prefix included, is passed on to
                        // ApplyLiftActivity.
                        ARouter.getInstance().build("/UI/ApplyLiftActivity").withString("content",content).navigation()
                    }else if (content.startsWith("4")){
                        var value =content.substring(2)
                        // The remainder is Base64-decoded with flags 0 (DEFAULT) into a URL, and
                        // the stored user id is appended as a userId query parameter before it is
                        // opened in WebActivity.
                        val decoded_Byte = Base64.decode(value, 0)
                        var url = String(decoded_Byte)
                        Utils.goWeb("/UI/WebActivity",0,"无人值守磅单打印",url+"?userId="+ MMKV.defaultMMKV().getString("user_id", ""))
                    }else if (content.startsWith("yida")){
                        // Content such as "yida;123" gives id "123", which opens the driver detail
                        // screen.
                        var parts=content.split(";")
                        var id=parts[1]
                        ARouter.getInstance().build("/UI/SourceOfGoodDriverDetailActivity").withString("value",id).navigation()
                    }else{
                        Utils.ToastNewShort("未识别二维码")
                    }
                } else {
                    Utils.ToastNewShort("未识别二维码")
                }
            } catch (e: Exception) {
                // Any exception while parsing or routing, for example too few fields, is printed
                // and ignored, so the scan shows no result.
                e.printStackTrace()
            }
        }
    }

    /**
     * Fields are taken by position from a semicolon-separated record, indices 0 to 14, so the
     * record needs at least 15 fields; fewer throws IndexOutOfBoundsException, which
     * onActivityResult catches. venderId and appointmentnum are always sent empty.
     */
    private fun subString(data: String) {
        val list =data.split(";")
        if (list.isNotEmpty()){
            createPoundMap["userId"] = MMKV.defaultMMKV().getString("user_id", "").toString()
            createPoundMap["venderId"] = ""
            createPoundMap["appointmentnum"] = ""
            createPoundMap["poundTime"] = list[0]
            createPoundMap["serialNumber"] = list[1]
            createPoundMap["enterTime"] = list[2]
            createPoundMap["outTime"] = list[3]
            createPoundMap["platenum"] = list[4]
            createPoundMap["appointmentProduct"] = list[5]
            createPoundMap["mine"] = list[6]
            createPoundMap["grossWeight"] = list[7]
            createPoundMap["tare"] = list[8]
            createPoundMap["netWeight"] = list[9]
            createPoundMap["buckleGangue"] = list[10]
            createPoundMap["buckleMiscellaneous"] = list[11]
            createPoundMap["buckleWater"] = list[12]
            createPoundMap["companyName"] = list[13]
            createPoundMap["venderName"] = list[14]

        }
    }

    /**
     * Stores the approved vendor ids joined by commas under "approvevenderlist": ids "a" and "b"
     * give "a,b", and an empty list gives an empty string. On error the stored value is left
     * unchanged.
     */
    private fun approveVenderList() {
        var map: MutableMap<String, String> = HashMap()
        viewModel.approveVenderList(map, object : AndCallBackImp<ApproveVenderListModel> {
            override fun onError(data: ApproveVenderListModel) {

            }

            override fun onSuccess(data: ApproveVenderListModel) {
                var venderlist = ArrayList<String>()
                var n = data.data.size
                for (i in 0 until n) {
                    venderlist.add(data.data[i].venderId)
                }
                var mStr = venderlist.joinToString(",")
                MMKV.defaultMMKV().putString("approvevenderlist", mStr)
            }

        })
    }
}
