/*
 * Wraps a response code and message around a list of route points.
 */
package com.example.yunmeibao.yunmeibao.comm.moudel

import java.io.Serializable

data class RoutDetailMoudel(
    var code: String,
    val data: List<RoutDetailData>,
    var msg: String
): Serializable
