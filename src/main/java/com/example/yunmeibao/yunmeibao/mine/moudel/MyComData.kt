package com.example.yunmeibao.yunmeibao.mine.moudel

/**
 * Plain reply of the invoice application: code "1" means it was accepted.
 */
data class MyComData(
    val code: String,
    val msg: String
)
