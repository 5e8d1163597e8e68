package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * One page of unloading forecasts.
 */
data class UnLoadingForecastModel(
    val code: String,
    val msg: String,
    val data: UnLoadingForecastData
)
