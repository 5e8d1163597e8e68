package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Reply of the car location query.
 */
data class CarLocationMoudel(
    val code: String,
    val msg: String,
    val data: CarLocationData
)
