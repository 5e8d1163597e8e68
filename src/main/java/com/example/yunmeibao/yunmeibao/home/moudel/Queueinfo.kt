package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * An entry of a factory's unloading queue. status: "0" booked, "1" entered, "2" queued,
 * "5" deleted by the driver, "6" deleted as overdue, "8" finished. isVip "0" shows the full phone
 * number, anything else masks it; isVip and mobile may be missing.
 */
data class Queueinfo(
    val platenum: String,
    val sulfur: String,
    val nums: String,
    val isVip: String?,
    val name: String,
    val mobile: String?,
    val mines: String,
    val remarks: String,
    val status: String,
    val create_date: String,
    val intotime: String,
    val arrivetime: String,
    val update_date: String
)
