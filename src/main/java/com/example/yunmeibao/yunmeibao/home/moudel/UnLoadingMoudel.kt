package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * One page of the driver's unloading appointments.
 */
data class UnLoadingMoudel(
    val code: String,
    val msg: String,
    val data: MutableList<Unloading>
)
