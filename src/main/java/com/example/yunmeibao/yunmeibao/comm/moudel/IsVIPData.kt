package com.example.yunmeibao.yunmeibao.comm.moudel

/**
 * The shipper's VIP membership: endDate as text, shown as "<endDate>到期".
 */
data class IsVIPData(
    val endDate: String
)
