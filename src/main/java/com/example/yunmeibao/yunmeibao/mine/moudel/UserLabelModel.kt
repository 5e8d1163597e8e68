package com.example.yunmeibao.yunmeibao.mine.moudel

/**
 * Reply of the user label query.
 */
data class UserLabelModel(
    val code: String,
    val msg: String,
    val data: UserLabelData
)
