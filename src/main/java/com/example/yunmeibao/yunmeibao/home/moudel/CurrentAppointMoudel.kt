package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Reply of the current-appointment query; data is null when the driver has no running appointment.
 */
data class CurrentAppointMoudel(
    val code: String,
    val msg: String,
    val data: CurrentAppointData?
)
