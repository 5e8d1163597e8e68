package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Reply of the notice-flag query of a factory; data is passed on as the "NoticeFlag" extra.
 */
data class NoticeFlagMoudel(
    val code: String,
    val msg: String,
    val data: NoticeFlagData
)
