package com.example.yunmeibao.yunmeibao.comm.moudel

/**
 * Reply of the epidemic/seal switch checks of a factory.
 */
data class EpidemicMoudel(
    val code: String,
    val msg: String,
    val data: EpidemicData
)
