package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * A page of unloading forecasts and the number of pages there are.
 */
data class UnLoadingForecastData(
    val content: MutableList<Content>,
    val totalPages: Int
)
