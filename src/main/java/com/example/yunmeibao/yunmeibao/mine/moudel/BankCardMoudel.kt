package com.example.yunmeibao.yunmeibao.mine.moudel

/**
 * Reply of the bound-bank-card query; data.bankList is empty when no card is bound.
 */
data class BankCardMoudel(
    val code: String,
    val msg: String,
    val data: BankCardData
)
