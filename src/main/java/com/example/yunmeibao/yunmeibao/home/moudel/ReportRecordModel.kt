package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * One page of emission reports.
 */
data class ReportRecordModel(
    val code: String,
    val msg: String,
    val data: ReportRecordData
)
