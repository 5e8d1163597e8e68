package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Reply of the message list query; data is handed to the message adapter as it is.
 */
data class HomeMsgMoudel(
    val code: String,
    val msg: String,
    val data: MutableList<HomeMsgData>
)
