package com.example.yunmeibao.yunmeibao.find.moudel

import java.io.Serializable

/**
 * 积分等级
 */
data class Level(
    val isCurrent: String,
    val max_score:String,
    val min_score:String,
    val describtion:String,
    val id:String
) : Serializable
