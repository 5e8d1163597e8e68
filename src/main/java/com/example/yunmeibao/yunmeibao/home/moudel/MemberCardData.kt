package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * carStatus is true when the car has a member card; resultMap.cardId then names it.
 */
data class MemberCardData(
    val carStatus: Boolean,
    val resultMap: MemberCardResult
)
