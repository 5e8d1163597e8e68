package com.example.yunmeibao.yunmeibao.mine.moudel

/**
 * A bank that cards can be bound from: its name and logo URL.
 */
data class SupportBankResult(
    val openbank: String,
    val icon: String
)
