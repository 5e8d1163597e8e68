/*
 * Turns the check data handed over in the "json" extra into a flat list of text lines and offers
 * the environmental upload screen. initData parses the extra with JSONTokener. addLines walks the
 * parsed value recursively and hands each plain value to addLine, which builds one TextView per
 * line and appends it to ll_content in the order the values are met. When parsing throws, the raw
 * string is shown as a single line instead.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.os.Message
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.viewmoudel.EmptyDataViewModel
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * 环保核验结果
 *
 * Shows what the loading-info check of an appointment reported (extra "json", the check's data
 * re-serialized by FragmentAllItemChildClickListener) as one line per field, and offers the
 * environmental upload that clears it.
 */
class FragmentAllEnvFailActivity : BaseActivity<EmptyDataViewModel>() {

    override fun layoutResId(): Int = R.layout.activity_env_fail

    override fun providerVMClass(): Class<EmptyDataViewModel>? = EmptyDataViewModel::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("环保核验")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
    }

    override fun initData() {
        val container = findViewById<LinearLayout>(R.id.ll_content)
        // A missing extra becomes an empty string, which JSONTokener.nextValue rejects, so the
        // catch branch then adds one blank line.
        val json = intent.getStringExtra("json") ?: ""
        try {
            // The root gets an empty name, so a bare top-level value such as a plain number is
            // shown alone, without a "name：" prefix.
            addLines(container, "", JSONTokener(json).nextValue())
        } catch (e: Exception) {
            // Not JSON: shown as it came.
            addLine(container, json)
        }
        findViewById<QMUIRoundButton>(R.id.btn_up).setOnClickListener {
            // Only the route is opened; no extra tells the upload screen which appointment the
            // check belonged to.
            ARouter.getInstance().build("/UI/EnvironmentalProtectionUpActivity").navigation()
        }
    }

    /** Objects and arrays are walked; every plain value becomes a "name：value" line. */
    private fun addLines(container: LinearLayout, name: String, value: Any?) {
        when (value) {
            is JSONObject -> {
                // The org.json JSONObject keeps keys in the order they appeared in the text, so
                // the lines follow the field order of the passed-on JSON.
                val keys = value.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    addLines(container, key, value.opt(key))
                }
            }
            is JSONArray -> {
                // Array elements reuse the enclosing key: {"a":[1,2]} gives the lines "a：1" and
                // "a：2". An object inside an array names its lines by its own keys instead.
                for (i in 0 until value.length()) {
                    addLines(container, name, value.opt(i))
                }
            }
            // JSON nulls and absent values add no line at all.
            null, JSONObject.NULL -> {
            }
            else -> addLine(container, if (name.isEmpty()) value.toString() else "$name：$value")
        }
    }

    private fun addLine(container: LinearLayout, text: String) {
        val line = TextView(this)
        line.text = text
        line.textSize = 15f
        line.setTextColor(ContextCompat.getColor(this, R.color.black33))
        // These padding values are raw pixels, so the spacing changes with screen density.
        line.setPadding(0, 12, 0, 12)
        container.addView(line)
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
