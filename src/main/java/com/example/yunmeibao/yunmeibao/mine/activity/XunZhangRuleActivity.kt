/*
 * Shows the medal rules page, opened from the medal screen's title-bar text. initView sets the
 * title and back action, and initData renders the membership_rules string resource as HTML.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.os.Message
import android.text.Html
import android.widget.TextView

import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.viewmoudel.FragmentMineViewMoudel
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity

class XunZhangRuleActivity : BaseActivity<FragmentMineViewMoudel>() {


    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("勋章规则")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()


        initEvent()
    }

    override fun initData() {
        var deatilStr =
            getString(R.string.membership_rules)

        // Flag 0 is FROM_HTML_MODE_LEGACY. This two-argument fromHtml needs API level 24 or later.
        findViewById<TextView>(R.id.tv_content).text = Html.fromHtml(deatilStr, 0)

    }

    override fun providerVMClass(): Class<FragmentMineViewMoudel>? = FragmentMineViewMoudel::class.java

    override fun processHandlerMsg(msg: Message) {

    }

    private fun initEvent() {
    }


    override fun layoutResId(): Int {
        return R.layout.activity_xunzhangrule
    }
}
