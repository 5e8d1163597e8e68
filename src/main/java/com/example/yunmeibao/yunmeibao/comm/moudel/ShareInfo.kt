package com.example.yunmeibao.yunmeibao.comm.moudel

import android.graphics.Bitmap

/**
 * What a screen shares through ShareUtils (QQ, QQ zone, WeChat): built empty and filled in by the
 * screen. bitmap is the WeChat thumbnail source and stays null until a screen sets it.
 */
data class ShareInfo(
    var shareTitle: String = "",
    var shareTxt: String = "",
    var shareUrl: String = "",
    var shareImg: String = "",
    var bitmap: Bitmap? = null
)
