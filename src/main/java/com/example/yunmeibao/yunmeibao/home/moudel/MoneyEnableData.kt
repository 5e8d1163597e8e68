package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * The usable balance (可用余额), a number in text form that callers compare with toDouble().
 */
data class MoneyEnableData(
    val enabled: String
)
