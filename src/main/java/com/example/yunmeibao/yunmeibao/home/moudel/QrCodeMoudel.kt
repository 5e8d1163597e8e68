package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Reply of the factory QR-code query; data holds the factory's appointment switches.
 */
data class QrCodeMoudel(
    val code: String,
    val msg: String,
    val data: QrCode
)
