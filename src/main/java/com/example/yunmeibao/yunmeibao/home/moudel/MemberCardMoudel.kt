package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Reply of the member-card check for a car at a factory.
 */
data class MemberCardMoudel(
    val code: String,
    val msg: String,
    val data: MemberCardData
)
