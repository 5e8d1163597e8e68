package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * A member card: status "1" is valid, anything else expired; end_date is when it runs out.
 */
data class CardListData(
    val status: String,
    val end_date: String
)
