package com.example.yunmeibao.yunmeibao.find.moudel

/**
 * Reply of the mission info query; only code and msg are read by the present code.
 */
data class MissionInfoModel(
    val code: String,
    val msg: String
)
