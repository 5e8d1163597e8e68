package com.example.yunmeibao.yunmeibao.find.moudel

/**
 * A score record (成长值明细): what it was for, when, how many points, and addOrSub "1" (added) or
 * "2" (taken off).
 */
data class CheckDetail(
    val describtion: String,
    val createDate: String,
    val score: String,
    val addOrSub: String
)
