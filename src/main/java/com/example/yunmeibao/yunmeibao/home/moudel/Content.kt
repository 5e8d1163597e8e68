package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * An unloading forecast (卸货预报). status "1" waits for review, "2" approved, "5" refused;
 * isZhuangche "1" offers loading; the list screen also sets it to "1" for the factories it was
 * told about. Serializable because a row is passed on as the "content" extra.
 */
data class Content(
    val id: String,
    val venderid: String,
    val vendername: String,
    val mineralname: String,
    val createDate: String,
    val appointmentdate: String,
    val totalVehicle: String,
    val status: String,
    var isZhuangche: String,
    val hasLoadingCars: String,
    val hasLoadingTons: String,
    val planReachCars: String,
    val planReachTons: String
) : Serializable
