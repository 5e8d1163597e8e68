package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * The car's last position: lat and lon as decimal text (Baidu coordinates), the address and the
 * time of the fix.
 */
data class CarLocationData(
    val lat: String,
    val lon: String,
    val address: String,
    val lastTime: String
)
