package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Reply of the mine choice check: how many cars the mine planned and how many were agreed.
 */
data class ChooseMineMoudel(
    val code: String,
    val msg: String,
    val data: ChooseMineData
)
