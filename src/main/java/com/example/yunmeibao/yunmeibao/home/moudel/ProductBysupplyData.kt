/*
 * Holds one product string and serves as ProductBysupplyModel's data payload.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class ProductBysupplyData(
    val product: String
)
