package com.example.yunmeibao.yunmeibao.mine.moudel

/**
 * Reply of the GPS service reminder queries.
 */
data class AlertHomeModel(
    val code: String,
    val msg: String,
    val data: AlertHomeData
)
