package com.example.yunmeibao.yunmeibao.comm.moudel

/**
 * Reply of login/registration (and of the pending-order check, which reuses the same shape).
 */
data class UserLoginMoudel(
    val code: String,
    val msg: String,
    val data: UserLoginData
)
