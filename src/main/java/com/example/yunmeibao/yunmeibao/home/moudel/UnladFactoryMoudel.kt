package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Reply of the unloading factory list query; only code and msg are read by the present code.
 */
data class UnladFactoryMoudel(
    val code: String,
    val msg: String
)
