package com.example.yunmeibao.yunmeibao.comm.moudel

/**
 * The uploaded driving licence: url of the picture, and the recognised name, licence number,
 * permitted driving type and validity period (start and end separated by a space).
 */
data class UploadDriverCardData(
    val url: String,
    val username: String,
    val certificateNum: String,
    val drivingType: String,
    val validityPeriod: String
)
