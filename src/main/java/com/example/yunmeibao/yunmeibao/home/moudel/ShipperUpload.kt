package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * An appointment as seen by the shipper/forecaster lists (装车/卸车 agreement). Serializable because
 * a row is passed on whole as the "data" extra.
 */
data class ShipperUpload(
    val id: String,
    val status: String,
    val divernumber: String,//车牌号
    val drivername: String,
    val mobile: String,
    val createDate: String,
    val appointmentdate: String,
    val appointmentproduct: String,
    val mines: String,
    val tons: String
) : Serializable
