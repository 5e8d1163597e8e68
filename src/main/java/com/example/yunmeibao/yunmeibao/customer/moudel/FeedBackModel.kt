package com.example.yunmeibao.yunmeibao.customer.moudel

/**
 * Reply of a picture upload for feedback/warning reports; data is the stored picture's URL.
 */
data class FeedBackModel(
    val code: String,
    val msg: String,
    val data: String
)
