package com.example.yunmeibao.yunmeibao.comm.moudel

/**
 * Generic reply of the API: code ("200" on success), msg, a plain-text data payload (an uploaded
 * picture's url, a price, a count…) and message, which some endpoints fill instead of msg.
 * Every field defaults to "" (the no-argument constructor lets Gson keep that for absent keys).
 */
data class EmptyDataMoudel(
    val code: String = "",
    val msg: String = "",
    val data: String = "",
    val message: String = ""
)
