/*
 * Immutable data class grouping seven string values; Kotlin generates equals, hashCode, copy and
 * toString for it.
 */
package com.example.yunmeibao.yunmeibao.comm.moudel

data class EpidemicData(
    val sealAuth: String,
    val covidAuth: String,
    val realName: String,
    val realNameMsg: String,
    val uploadIdCardPicFlag: String,
    val kfTimeMust: String,
    val poundMust: String
)
