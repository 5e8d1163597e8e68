package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Reply of the pound-slip detail query; only code and msg are read by the present code.
 */
data class PoundDetailMoudel(
    val code: String,
    val msg: String
)
