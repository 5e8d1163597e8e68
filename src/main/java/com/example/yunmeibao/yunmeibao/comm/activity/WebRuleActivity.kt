/*
 * Shows a web page inside an AgentWeb view hosted by the container layout, with a title bar and a
 * route-standard entry. initView runs setup in order: the title with the field's default text, the
 * page load with the URL picked by getUrl, the share data, and a server check that shows or hides
 * ll_standard. initData later replaces the title from the intent. Tapping ll_standard fetches the
 * vendor's coordinate and opens the standard-route screen with it. Pause, resume and destroy are
 * forwarded to AgentWeb, so mAgentWeb must already have been created in initView.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Message
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.ShareInfo
import com.example.yunmeibao.yunmeibao.comm.moudel.VenderCoordMoudel
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.MainViewMoudel
import com.example.yunmeibao.yunmeibao.utils.ShareUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.utils.WebUrl
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.WebChromeClient
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

import java.util.HashMap

/**
 * 规则中心
 */
open class WebRuleActivity : BaseActivity<MainViewMoudel>() {

    /**
     * Launcher icon decoded in initShareInfo and handed to shareInfo for the share popup.
     */
    var bitmap : Bitmap? = null
    private var mAgentWeb: AgentWeb? = null
    /**
     * Overwritten from the "type" extra in getUrl and initData; it selects the fallback page when
     * no URL extra is given.
     */
    var type:Int? = 0
    var title:String? = "云到"
    var webUrl:String? = ""
    /**
     * Filled by initShareInfo after initTitle has registered the share click. The listener reads
     * this property when tapped, so the data is present by the time a user can tap.
     */
    var shareInfo : ShareInfo = ShareInfo()

    override fun layoutResId(): Int {
        return R.layout.activity_web_rule
    }

    override fun initView() {


        removeAllBaseTopLayout()
        initTitle()
        setAgentWeb()
        initShareInfo()
        findViewById<LinearLayout>(R.id.ll_standard).setOnClickListener{
            getVenderCoord()
        }
        // A missing extra turns into the text "null" here, because toString on a null String?
        // returns "null", and that text is what the request sends.
        checkHasRoutItemV((intent.getStringExtra("venderId") as String?).toString(),(intent.getStringExtra("mine") as String?).toString())
    }

    private fun checkHasRoutItemV(venderId:String,mine:String){
        val map = HashMap<String,String>()
        map["venderId"] = venderId
        map["mine"] = mine
        viewModel.checkHasRoutItem(map,object : AndCallBackImp<EmptyDataMoudel>{
            override fun onSuccess(data: EmptyDataMoudel) {
                var layout = findViewById<LinearLayout>(R.id.ll_standard)
                layout.visibility = VISIBLE
            }

            override fun onError(data: EmptyDataMoudel) {
                // Only code "201" hides the entry. Any other error leaves its visibility as it is.
                if (data.code == "201"){
                    var layout = findViewById<LinearLayout>(R.id.ll_standard)
                    layout.visibility = GONE
                }
            }

        })
    }

    /**
     * Holds the coordinate from the last successful getVenderCoord call, which is passed on as the
     * venderCoord extra.
     */
    var coord:String? = ""
    private fun getVenderCoord(){
        val map = HashMap<String,String>()
        map["venderId"] = (intent.getStringExtra("venderId") as String?).toString()

        viewModel.getVenderCoord(map,object : AndCallBackImp<VenderCoordMoudel>{
            override fun onSuccess(data: VenderCoordMoudel) {

                // Navigation happens only on success. The empty onError means a failed lookup
                // leaves the user on this page.
                coord = data.data.coord
                ARouter.getInstance().build("/UI/StandardRouteActivity")
                    .withString("venderId",intent.getStringExtra("venderId"))
                    .withString("mine",intent.getStringExtra("mine"))
                    .withString("venderCoord",coord)
                    .withString("venderName",intent.getStringExtra("venderName"))
                    .navigation()
            }

            override fun onError(data: VenderCoordMoudel) {
            }

        })
    }

    private fun initShareInfo(){
        bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher);
        shareInfo.shareTitle = "云到—智能物流调运专家！"
        shareInfo.shareTxt = "关于大宗商品智慧物流，您想要的，这里都有。"
        shareInfo.shareUrl = "http://www.site.example/static/download/download.html"
        shareInfo.shareImg = "http://203.0.113.6:82/file/mobile/images/ymb.png"
        shareInfo.bitmap = bitmap
    }

    /**
     * 初始化WEB
     */
    private fun setAgentWeb(){

        // LayoutParams(-1, -1) is MATCH_PARENT in both directions, so the web view fills the
        // container. The error layout replaces the page when the main frame fails to load.
        mAgentWeb =
            AgentWeb.with(this)
            .setAgentWebParent(
                findViewById<LinearLayout>(R.id.container),
                LinearLayout.LayoutParams(-1, -1)
            )
            .useDefaultIndicator()
            .setWebChromeClient(mWebChromeClient)
                .setMainFrameErrorView(R.layout.item_colse_net, -1)
                .createAgentWeb()
                .ready().go(getUrl())

        // Clears AgentWeb's on-disk web cache each time the screen is set up.
        AgentWebConfig.clearDiskCache(this);
    }

    /**
     * 初始化标题
     */
    private fun initTitle(){
        // At this point title still holds its field default. initData sets the intent's title once
        // it runs.
        findViewById<BaseTitle>(R.id.base_title).setTitle(this.title)
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        // The share icon is assigned but left GONE, so the listener below fires only once the icon
        // is made visible.
        findViewById<BaseTitle>(R.id.base_title).setRightImgVisiable(View.GONE)
        findViewById<BaseTitle>(R.id.base_title).setRightImg(R.mipmap.icon_about_share)
        findViewById<BaseTitle>(R.id.base_title).setImgOnClickListener {
            ShareUtils().showPop(mContext, mTencent, shareInfo)
        }
    }

    /**
     * Returns the "url" extra when it is non-empty. Otherwise it maps type to a fixed page. For
     * example, type 3 with no url gives WebUrl.code_3_USER_URL, and type 2 or 0 falls to the else
     * page.
     */
    private fun getUrl():String{
        // initView loads the page before initData runs, so the extras are read here.
        type = intent.getIntExtra("type", 0)
        webUrl = intent.getStringExtra("url")
        if (StringUtils.isEmpty(webUrl)){
            webUrl = when(type){
                1 -> "http://docs.site.example//file/laodi/yinsi.html"
                3 -> WebUrl.code_3_USER_URL
                6 -> WebUrl.code_6_USER_URL
                7 -> WebUrl.code_7_USER_URL
                else -> "http://docs.site.example//file/laodi/yonghuxieyi.html"
            }
        }
        Utils.mError("==-->输出url $webUrl")
        // Non-null here, since either the extra was non-empty or the when assigned a constant.
        return webUrl as String
    }

    override fun initData() {
        // These extras were already read by getUrl. This pass mainly refreshes the title shown in
        // the bar.
        type = intent.getIntExtra("type",0)
        title = intent.getStringExtra("title")
        webUrl = intent.getStringExtra("url")
        Log.i("TAG","---$title")
        findViewById<BaseTitle>(R.id.base_title).setTitle(title)
    }

    override fun processHandlerMsg(msg: Message) {

    }

    override fun providerVMClass(): Class<MainViewMoudel>? {
        return MainViewMoudel::class.java
    }

    protected var mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            Log.d(TAG, "onProgressChanged:$newProgress  view:$view")
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView?, title: String) {
            super.onReceivedTitle(view, title)
            if (!StringUtils.isEmpty(title) && title.length > 10)
                title.substring(0, 10) + "..."
        }
    }

    override fun onPause() {
        // The !! here and in onResume and onDestroy relies on setAgentWeb having run in initView.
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
}
