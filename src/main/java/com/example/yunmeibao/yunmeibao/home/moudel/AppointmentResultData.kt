package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * guidance is the URL of the factory's guide diagram (empty if none); status is the appointment's
 * status, used to open the matching tab of the unloading list.
 */
data class AppointmentResultData(
    val guidance: String,
    val status: String
)
