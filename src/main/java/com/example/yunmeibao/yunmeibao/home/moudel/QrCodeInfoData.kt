package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * idCard / signaturePic "1" means the ID card or the signature is still required.
 */
data class QrCodeInfoData(
    val idCard: String,
    val signaturePic: String
)
