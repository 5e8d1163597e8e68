package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * A plain list of names (goods, warehouses or approval types, depending on the call).
 */
data class ChooseGoodsMoudel(
    val code: String,
    val msg: String,
    val data: List<String>
)
