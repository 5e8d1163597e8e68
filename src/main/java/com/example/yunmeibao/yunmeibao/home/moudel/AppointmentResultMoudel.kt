package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Reply of the appointment submission: where to go next.
 */
data class AppointmentResultMoudel(
    val code: String,
    val msg: String,
    val data: AppointmentResultData
)
