package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * An entry of a factory's loading queue; queuestatus "0" to "5" as shown by the queue list.
 */
data class QueueinfoZhuang(
    val platenum: String,
    val type: String,
    val nums: String,
    val drivername: String,
    val mobile: String,
    val create_date: String,
    val queuestatus: String
)
