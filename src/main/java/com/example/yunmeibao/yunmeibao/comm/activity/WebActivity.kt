/*
 * Shows a single web page under a title bar. The title is taken from the "title" extra. The page
 * is the "url" extra, or, when that extra is empty or absent, one of two fixed documents chosen by
 * the "type" extra.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.os.Message
import android.widget.LinearLayout
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.NoCommonViewMoudel
import com.just.agentweb.AgentWeb
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import kotlinx.android.synthetic.main.activity_web.*

/**
 * 网页 (/UI/WebActivity, /UI/WebYinsiActivity): the "url" extra under the "title" extra; without a url,
 * "type" 1 shows the privacy policy and any other type the user agreement.
 */
class WebActivity : BaseActivity<NoCommonViewMoudel>() {

    override fun layoutResId(): Int = R.layout.activity_web

    override fun providerVMClass(): Class<NoCommonViewMoudel>? = NoCommonViewMoudel::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle(intent.getStringExtra("title"))
        base_title.setOnBack()
        val url = intent.getStringExtra("url")
        // AgentWeb fills the container with MATCH_PARENT (-1) width and height and a default
        // progress indicator. When the "type" extra is missing it defaults to 0, and 0 or, for
        // example, 2 both load the user agreement.
        AgentWeb.with(this)
            .setAgentWebParent(container, LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .createAgentWeb()
            .ready()
            .go(if (!StringUtils.isEmpty(url)) url
                else if (intent.getIntExtra("type", 0) == 1) "http://docs.site.example//file/laodi/yinsi.html"
                else "http://docs.site.example//file/laodi/yonghuxieyi.html")
    }

    override fun initData() {
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
