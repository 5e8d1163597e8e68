package com.example.yunmeibao.yunmeibao.home.fragment

/**
 * Generic reply read with Gson through a TypeToken: code, msg and a payload of type T.
 */
data class BaseBean<T>(
    val code: String,
    val msg: String,
    val data: T
)
