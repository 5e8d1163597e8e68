package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Reply of the pound-slip (磅单) creation; only code and msg are read.
 */
data class CreatePoundMoudel(
    val code: String,
    val msg: String
)
