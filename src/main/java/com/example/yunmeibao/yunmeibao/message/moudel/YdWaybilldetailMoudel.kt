/*
 * Wraps a single SourceManagerData, not a list, with code and msg strings.
 */
package com.example.yunmeibao.yunmeibao.message.moudel

import java.io.Serializable

data class YdWaybilldetailMoudel(
    val code: String,
    val data: SourceManagerData,
    val msg: String
) : Serializable
