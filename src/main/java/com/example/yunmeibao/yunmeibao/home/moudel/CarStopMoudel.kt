package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Reply of the parking-list query; only code and msg are read by the present code.
 */
data class CarStopMoudel(
    val code: String,
    val msg: String
)
