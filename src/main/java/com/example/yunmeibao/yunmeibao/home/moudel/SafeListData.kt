package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * A safety-class entry: its text and when it was created.
 */
data class SafeListData(
    val content: String,
    val createDate: String
)
