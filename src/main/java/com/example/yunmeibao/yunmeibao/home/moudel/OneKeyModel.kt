package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Reply of the quick appointment ("一键预约"); data carries the factory settings that the
 * appointment screen receives as the OneKeyData extra.
 */
data class OneKeyModel(
    val code: String,
    val msg: String,
    val data: OneKeyData
)
