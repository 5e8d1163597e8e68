package com.example.yunmeibao.yunmeibao.comm.moudel

/**
 * Reply of the driving-licence submission; only code and msg are read.
 */
data class UploadUserInfoMoudel(
    val code: String,
    val msg: String
)
