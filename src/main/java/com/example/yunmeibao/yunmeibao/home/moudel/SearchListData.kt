package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * A track search of a car: the plate, when it was made and the period searched.
 */
data class SearchListData(
    val platenum: String,
    val createDate: String,
    val startDate: String,
    val endDate: String
)
