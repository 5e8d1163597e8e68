package com.example.yunmeibao.yunmeibao.find.moudel

/**
 * A member benefit tile built by the benefits screen: des is its label, icon the benefit's image
 * resource and vipOpen the resource shown on the tile.
 */
data class SignMoudel(
    val id: String,
    val des: String,
    val icon: Int,
    val vipOpen: Int
)
