package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * A row of the driver ranking: car, driver and the driver's count (an integer in text form, may be
 * missing).
 */
data class TestModel(
    val carMum: String,
    val driverName: String,
    val driverPhone: String,
    val driverCurrent: String?
)
