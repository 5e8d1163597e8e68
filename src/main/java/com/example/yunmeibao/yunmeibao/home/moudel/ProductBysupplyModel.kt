/*
 * Pairs a response code and message with a ProductBysupplyData payload, and is not Serializable.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class ProductBysupplyModel(
    val code: String,
    val `data`: ProductBysupplyData,
    val msg: String
)
