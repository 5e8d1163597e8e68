package com.example.yunmeibao.yunmeibao.mine.moudel

/**
 * A bound bank card: openbank is the bank's name, subbranch the branch, cardno the full card
 * number (screens show its last four digits), icon the bank logo and background the card image.
 */
data class Bank(
    val id: String,
    val openbank: String,
    val subbranch: String,
    val cardno: String,
    val icon: String,
    val background: String
)
