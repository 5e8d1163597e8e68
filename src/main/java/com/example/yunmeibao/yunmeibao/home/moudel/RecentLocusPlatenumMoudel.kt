package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Reply of the recent-track plate query; only code and msg are read by the present code.
 */
data class RecentLocusPlatenumMoudel(
    val code: String,
    val msg: String
)
