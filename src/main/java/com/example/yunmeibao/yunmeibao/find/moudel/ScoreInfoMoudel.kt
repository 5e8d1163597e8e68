package com.example.yunmeibao.yunmeibao.find.moudel

/**
 * Reply of the member score query (积分/等级/签到).
 */
data class ScoreInfoMoudel(
    val code: String,
    val msg: String,
    val data: ScoreInfoData
)
