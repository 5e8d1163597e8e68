package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Reply of the travel (track) queries; only code and msg are read by the present code.
 */
data class TravelCarMoudel(
    val code: String,
    val msg: String
)
