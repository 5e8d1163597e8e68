package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Reply of the approving-factory list; only each entry's venderId is read.
 */
data class ApproveVenderListModel(
    val code: String,
    val msg: String,
    val data: List<VenderModelEnvirData>
)
