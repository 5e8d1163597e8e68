package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * A coupon: its id, a description and the amount it takes off (number in text form).
 */
data class CouponData(
    val id: String,
    val description: String,
    val money: String
)
