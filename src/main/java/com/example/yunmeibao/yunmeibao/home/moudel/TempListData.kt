/*
 * Bundles six read-only string fields, including allCount, into one Serializable data class.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class TempListData(
    val yunshu: String,
    val daiyuyue: String,
    val daijiesuan: String,
    val allCount: String,
    val shibai: String,
    val yijiesuan: String) :Serializable
