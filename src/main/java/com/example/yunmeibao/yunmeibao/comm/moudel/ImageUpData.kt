package com.example.yunmeibao.yunmeibao.comm.moudel

/**
 * An uploaded picture's URL.
 */
data class ImageUpData(
    val url: String
)
