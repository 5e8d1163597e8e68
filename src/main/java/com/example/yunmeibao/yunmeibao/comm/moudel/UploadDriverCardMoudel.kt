package com.example.yunmeibao.yunmeibao.comm.moudel

/**
 * Reply of the driving-licence upload: the stored picture and the text recognised from it.
 */
data class UploadDriverCardMoudel(
    val code: String,
    val msg: String,
    val data: UploadDriverCardData
)
