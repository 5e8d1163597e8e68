package com.example.yunmeibao.yunmeibao.comm.moudel

/**
 * Reply of a certificate picture upload; data.url is the stored picture.
 */
data class ImageUpMoudel(
    val code: String,
    val msg: String,
    val data: ImageUpData
)
