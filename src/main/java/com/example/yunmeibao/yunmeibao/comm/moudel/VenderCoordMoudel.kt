package com.example.yunmeibao.yunmeibao.comm.moudel

/**
 * Reply of the factory position query.
 */
data class VenderCoordMoudel(
    val code: String,
    val msg: String,
    val data: VenderCoordData
)
