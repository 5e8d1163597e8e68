package com.example.yunmeibao.yunmeibao.comm.moudel

/**
 * Reply of the user-info query; data holds the profile and certification states.
 */
data class UserInfoMoudel(
    val code: String,
    val msg: String,
    val data: UserData
)
