package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * A car in an unloading queue: incoming is true while the car is inside the queue area.
 */
data class QueueData(
    val divernumber: String,//车牌号
    val createDate: String,
    val appointmentProduct: String,
    val appointmentDate: String,
    val venderName: String,
    val mines: String,
    val incoming: Boolean
)
