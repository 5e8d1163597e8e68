package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * A mission tile: icon resource, title, description, coin and score texts, and bt "0" while the
 * mission is not done.
 */
data class MissionData(
    val img_id: Int,
    val tv1: String,
    val tv2: String,
    val tv3: String,
    val tv4: String,
    val bt: String
)
