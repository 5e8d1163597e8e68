package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Reply of the unloading factory list query; data holds the factories.
 */
data class UnladFactoryMoudel(
    val code: String,
    val msg: String,
    val data: MutableList<UnladFactoryData>
)
