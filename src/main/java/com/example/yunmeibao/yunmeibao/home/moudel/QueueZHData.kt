package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * A car in a loading queue: loadingDate starts with yyyy-MM-dd and may be missing; incoming is true
 * while the car is inside the queue area.
 */
data class QueueZHData(
    val divernumber: String,//车牌号
    val createDate: String,
    val appointmentproduct: String,
    val loadingDate: String?,
    val vendername: String,
    val companyName: String,
    val incoming: Boolean
)
