package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Reply of the track search list query; only code and msg are read by the present code.
 */
data class SearchListMoudel(
    val code: String,
    val msg: String
)
