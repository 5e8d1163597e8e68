package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * A page of emission reports and the number of pages there are.
 */
data class ReportRecordData(
    val content: MutableList<ReportRecordContent>,
    val totalPages: Int
)
