package com.example.yunmeibao.yunmeibao.find.moudel

/**
 * One page of the member's score records; data.content holds the rows.
 */
data class CheckDetailMoudel(
    val code: String,
    val msg: String,
    val data: CheckDetailData
)
