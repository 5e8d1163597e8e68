package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Reply of the mine list queries.
 */
data class MineAllModel(
    val code: String,
    val msg: String,
    val data: MutableList<MineAllData>
)
