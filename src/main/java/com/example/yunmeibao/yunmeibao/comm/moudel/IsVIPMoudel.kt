package com.example.yunmeibao.yunmeibao.comm.moudel

/**
 * Reply of the shipper VIP query; data.endDate is the date the membership runs out.
 */
data class IsVIPMoudel(
    val code: String,
    val msg: String,
    val data: IsVIPData
)
