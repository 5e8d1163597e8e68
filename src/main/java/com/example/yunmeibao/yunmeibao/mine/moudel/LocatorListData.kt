package com.example.yunmeibao.yunmeibao.mine.moudel

/**
 * A GPS locator device: name, expiry, customer number, SIM (imsi), factory, and status "0" when
 * the device is abnormal or expired.
 */
data class LocatorListData(
    val devicename: String,
    val expireTime: String,
    val customerno: String,
    val imsi: String,
    val vendername: String,
    val status: String
)
