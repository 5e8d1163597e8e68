package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Reply of the scanned-QR check: what the user must still provide.
 */
data class QrCodeInfoModel(
    val code: String,
    val msg: String,
    val data: QrCodeInfoData
)
