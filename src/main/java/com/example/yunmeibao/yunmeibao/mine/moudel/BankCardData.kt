package com.example.yunmeibao.yunmeibao.mine.moudel

/**
 * The user's bound bank cards, first one used as the default withdrawal card.
 */
data class BankCardData(
    val bankList: MutableList<Bank>
)
