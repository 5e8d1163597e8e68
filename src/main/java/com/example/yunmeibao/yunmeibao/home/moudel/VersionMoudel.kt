package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Reply of the version check (and of the charge-type query, which reads data.type).
 */
data class VersionMoudel(
    val code: String,
    val msg: String,
    val data: VersionData
)
