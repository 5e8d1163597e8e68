/*
 * Shows the entry ticket page in a full-screen, focusable pop-up. The constructor inflates
 * pop_ticket as the content view at match-parent size. init then sets up and loads the WebView,
 * wires the close text to dismiss, and stops loading when the window is dismissed.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.PopupWindow
import android.widget.TextView
import com.example.yunmeibao.yunmeibao.R

/**
 * 入厂码
 *
 * Full-screen pop-up with the entry ticket page the factory's code service returned
 * (join_next_url), closed with its own button or Back.
 */
class FragmentAllTicketPopWindow(activity: Activity, url: String) : PopupWindow(
    LayoutInflater.from(activity).inflate(R.layout.pop_ticket, null),
    ViewGroup.LayoutParams.MATCH_PARENT,
    ViewGroup.LayoutParams.MATCH_PARENT,
    true
) {
    init {
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        // Because the window is focusable and ignores outside touches, only tv_close or Back
        // closes it.
        isOutsideTouchable = false
        animationStyle = R.style.PopupWindow
        val webView = contentView.findViewById<WebView>(R.id.web_ticket)
        initWeb(webView)
        // Loading starts at construction, before the caller shows the window.
        webView.loadUrl(url)
        contentView.findViewById<TextView>(R.id.tv_close).setOnClickListener {
            dismiss()
        }
        setOnDismissListener {
            // Halts a page that is still loading when the window closes.
            webView.stopLoading()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWeb(webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Together with loadWithOverviewMode, this lays the page out at its declared viewport
        // width and zooms it out to fit the screen.
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        // Links stay inside the pop-up instead of opening a browser.
        webView.webViewClient = WebViewClient()
    }
}
