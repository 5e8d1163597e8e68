package com.example.yunmeibao.yunmeibao.comm.moudel

/**
 * Reply of the registration steps that only report success or a message.
 */
data class UserRegisterMoudel(
    val code: String,
    val msg: String
)
