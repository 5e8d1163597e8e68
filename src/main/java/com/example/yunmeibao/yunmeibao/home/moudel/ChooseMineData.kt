package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Planned and agreed car counts of a mine, numbers in text form.
 */
data class ChooseMineData(
    val planCount: String,
    val appointmentCount: String
)
