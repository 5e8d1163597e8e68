package com.example.yunmeibao.yunmeibao.mine.moudel

/**
 * A bill line: type name, amount (a leading "-" means money out) and time.
 */
data class BillMoneyRecord(
    val typenamlei: String,
    val money: String,
    val updateDate: String
)
