/*
 * Pairs a mutable total string with a read-only list of WarningListData.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class WarningList(
    var total: String,
    val list: List<WarningListData>
)
