package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Reply of the coupon query; the first coupon is applied.
 */
data class CouponMoudel(
    val code: String,
    val msg: String,
    val data: List<CouponData>
)
