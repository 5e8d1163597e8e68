package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Reply of the smart-dispatch list query.
 */
data class ZhinengModel(
    val code: String,
    val msg: String,
    val data: MutableList<ZhinengData>
)
