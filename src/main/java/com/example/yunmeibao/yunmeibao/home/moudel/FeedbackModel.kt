package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Reply of the feedback list query; only code and msg are read by the present screens.
 */
data class FeedbackModel(
    val code: String,
    val msg: String
)
