package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Reply of the factory-type query; data is the list of type names laid out in the type dialog.
 */
data class FactoryTypeMoudel(
    val code: String,
    val msg: String,
    val data: MutableList<String>
)
