package com.example.yunmeibao.yunmeibao.car.moudel

/**
 * Reply of the vehicle authentication info query; only code and msg are read.
 */
data class CarDetailMoudel(
    val code: String,
    val msg: String
)
