package com.example.yunmeibao.yunmeibao.mine.moudel

/**
 * The user's roles: a non-empty driver or goodsOwner value means the user has that role.
 */
data class UserLabelData(
    val driver: String,
    val goodsOwner: String
)
