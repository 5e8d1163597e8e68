package com.example.yunmeibao.yunmeibao.find.moudel

/**
 * A page of score records.
 */
data class CheckDetailData(
    val content: MutableList<CheckDetail>
)
