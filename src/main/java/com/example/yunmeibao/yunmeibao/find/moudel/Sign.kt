package com.example.yunmeibao.yunmeibao.find.moudel

/**
 * One day of the sign-in week: date as yyyy-MM-dd and signType "1" (signed) or "0" (not signed).
 */
data class Sign(
    val date: String,
    val signType: String
)
