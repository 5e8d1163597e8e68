package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * The member card found for the car.
 */
data class MemberCardResult(
    val cardId: String
)
