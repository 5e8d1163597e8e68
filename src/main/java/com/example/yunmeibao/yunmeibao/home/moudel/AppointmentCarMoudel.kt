package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * The driver's car list; data is mutable so it can be handed straight to the car adapter.
 */
data class AppointmentCarMoudel(
    val code: String,
    val msg: String,
    val data: MutableList<AppointmentCar>
)
