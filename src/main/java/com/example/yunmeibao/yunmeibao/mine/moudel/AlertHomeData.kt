package com.example.yunmeibao.yunmeibao.mine.moudel

/**
 * GPS service reminder: alert "1" means a reminder is due for the car platenum, whose service
 * ends on date, days from now.
 */
data class AlertHomeData(
    val alert: String,
    val days: String,
    val date: String,
    val platenum: String
)
