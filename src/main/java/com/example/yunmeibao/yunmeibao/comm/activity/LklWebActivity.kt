/*
 * Shows a web page in an AgentWeb view inside a custom title bar and gives the page a JavaScript
 * bridge for payment jumps. initView builds the title bar and the web view, and loads the address
 * chosen by getUrl from the intent extras. It then fills the share content used by the title bar's
 * icon. initData runs later, re-reads the same extras and replaces the title. The activity's
 * pause, resume and destroy callbacks and the back key are passed on to the AgentWeb instance, so
 * it must exist before any of them runs.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.ShareInfo
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.NoCommonViewMoudel
import com.example.yunmeibao.yunmeibao.utils.ShareUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.utils.WebUrl
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.IAgentWebSettings
import com.just.agentweb.WebChromeClient
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 加载网页并向页面提供支付相关 JS 接口的 Activity
 */
class LklWebActivity :BaseActivity<NoCommonViewMoudel>(){
    /**
     * Assigned only in setAgentWeb. The lifecycle and key handlers assert it is non-null, so they
     * depend on initView having run first.
     */
    private var  mAgentWeb: AgentWeb? = null

    var bitmap: Bitmap? = null
    var  shareInfo : ShareInfo = ShareInfo()
    /**
     * Logs each progress update and defers all other behaviour to the library's default chrome
     * client.
     */
    protected var mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            Log.d(TAG, "onProgressChanged:$newProgress  view:$view")
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView?, title: String) {
            super.onReceivedTitle(view, title)
            if (!StringUtils.isEmpty(title) && title.length > 10) {
                val temp = title.substring(0, 10) + "..."
            }
        }
    }
    var type :Int? = 0
    var title : String? = "云到"
    var webUrl : String? = ""

    /**
     * The order matters: setTitle runs while title still holds its default, and setAgentWeb starts
     * loading the page before the share data exists.
     */
    override fun initView(){
        removeAllBaseTopLayout()
        setTitle()
        setAgentWeb()
        setShareInfo()
    }

    /**
     * 设置分享内容
     */
    private fun setShareInfo() {
        // The launcher icon is decoded once here and kept both in the bitmap field and in
        // shareInfo.
        bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
        shareInfo.shareTitle = "云到—智能物流调运专家！"
        shareInfo.shareTxt = "关于大宗商品智慧物流，您想要的，这里都有。"
        shareInfo.shareUrl = "http://www.haulco.example/static/download/download.html"
        shareInfo.shareImg = "http://203.0.113.6:82/file/mobile/images/ymb.png"
        shareInfo.bitmap = bitmap
    }

    private fun setAgentWeb() {
        // The bridge is registered under the name "LKLWebObject", so page scripts reach the
        // LklJsInterface methods through that object.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
            .setAgentWebParent(findViewById<LinearLayout>(R.id.container), LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父布局
            .useDefaultIndicator()// 使用默认进度条
            .addJavascriptInterface("LKLWebObject", LklJsInterface(mContext))
            .setWebChromeClient(mWebChromeClient)
            .setAgentWebWebSettings(object : AbsAgentWebSettings() {
                override fun bindAgentWebSupport(agentWeb: AgentWeb) {

                }

                override fun toSetting(webView: WebView): IAgentWebSettings<*> {
                    val iAgentWebSettings: IAgentWebSettings<*> = super.toSetting(webView)
                    // Every page load skips the HTTP cache, so the page is fetched from the
                    // network each time.
                    iAgentWebSettings.webSettings!!.cacheMode = WebSettings.LOAD_NO_CACHE
                    return iAgentWebSettings
                }

            })
            .setMainFrameErrorView(R.layout.item_colse_net, -1)
            .createAgentWeb()
            .ready()
            .go(getUrl())
        // The disk cache is cleared right after go() starts the load.
        AgentWebConfig.clearDiskCache(this)
    }

    private fun setTitle(){
        findViewById<BaseTitle>(R.id.base_title).setTitle(title)
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        findViewById<BaseTitle>(R.id.base_title).setRightImgVisiable(View.GONE)
        findViewById<BaseTitle>(R.id.base_title).setRightImg(R.mipmap.icon_about_share)
        // A tap passes the share data to ShareUtils, then reads the live web view's cache mode and
        // shows it as a long toast.
        findViewById<BaseTitle>(R.id.base_title).setImgOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                ShareUtils().showPop(mContext,mTencent,shareInfo)
                val webCreator = mAgentWeb!!.webCreator
                val webView = webCreator.webView
                val settings = webView.settings
                val cacheMode = settings.cacheMode
                Utils.ToastNewLong(cacheMode.toString())
            }
        })
    }

    private fun getUrl(): String {
        // initView loads the page before initData runs, so the extras are read here.
        type = intent.getIntExtra("type", 0)
        webUrl = intent.getStringExtra("url")
        // The "url" extra wins whenever it is non-empty. Otherwise type picks a preset page. For
        // example, with no url and type 3, WebUrl.code_3_USER_URL is used, while type 4 falls to
        // the else branch.
        if (StringUtils.isEmpty(webUrl)){
            webUrl = when(type){
                1 -> "http://portal.haulco.example//file/laodi/yinsi.html"
                2 -> "http://portal.haulco.example//file/laodi/yonghuxieyi.html"
                3 -> WebUrl.code_3_USER_URL
                6 -> WebUrl.code_6_USER_URL
                7 -> WebUrl.code_7_USER_URL
                else -> "http://portal.haulco.example//file/laodi/yonghuxieyi.html"
            }
        }
        Utils.mError("==-->输出url $webUrl")
        // Every branch above assigns a value, so the cast only fails if a WebUrl constant or the
        // "url" extra is null at this point.
        return webUrl as String
    }

    override fun initData(){
        type = intent.getIntExtra("type", 0)
        // This overwrites the default "云到" with the extra. If no "title" extra was sent, the title
        // bar receives null.
        title = intent.getStringExtra("title")
        webUrl = intent.getStringExtra("url")
        Log.i("TAG", "---$title")
        findViewById<BaseTitle>(R.id.base_title).setTitle(title)
    }

    override fun processHandlerMsg(msg: Message){

    }

    override fun providerVMClass() = NoCommonViewMoudel::class.java
    override fun layoutResId() = R.layout.activity_web
    override fun onPause() {
        // The web view is paused before the activity's own pause, and resumed before the
        // activity's resume below.
        mAgentWeb!!.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb!!.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        mAgentWeb!!.webLifeCycle.onDestroy()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes through the page history while history remains, and closes the activity
            // once none is left.
            if (mAgentWeb!!.webCreator.webView.canGoBack()) {
                mAgentWeb!!.webCreator.webView.goBack();// 返回前一个页面
            } else {
                finish()
            }
        }
        return false
    }

    /**
     * These methods are called from page JavaScript. The WebView runs such calls on its own
     * background thread, not on the UI thread.
     */
    private class LklJsInterface(private val mContext: Context?) {
        @JavascriptInterface
        fun jumpAlipay(url: String?) { //打开支付链接
            val action = Intent()
            action.action = "android.intent.action.VIEW"
            val contentUrl = Uri.parse(url)
            // NEW_TASK lets the call start an activity even when the context given to the bridge
            // is not an Activity.
            action.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            action.data = contentUrl
            mContext!!.startActivity(action)
        }
        @JavascriptInterface
        fun jumpWxApplet(userName: String?, path: String?, universalLink: String?, programType: Int) { //微信支付
            Log.e("nihao", "进入微信支付")
            val wxapi: IWXAPI = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID")
            // A new API object is made on each call. When WeChat is not installed, only a toast is
            // shown and no request is sent.
            if (wxapi.isWXAppInstalled()) {
                val req = WXLaunchMiniProgram.Req()
                req.userName = userName
                req.path = path
                req.miniprogramType = programType // 可选打开 开发版，体验版和正式版
                wxapi.sendReq(req)
                Log.e("nihao", "调起微信支付")
            } else {
                Utils.ToastNewLong("请安装微信客户端")
            }
        }

        @JavascriptInterface
        fun closeWindow() {
            Utils.ToastNewLong("支付回调")
        }

    }
}
