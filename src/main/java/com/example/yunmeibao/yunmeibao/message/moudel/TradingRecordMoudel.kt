/*
 * Wraps a mutable list of TradingRecordData with code and msg strings.
 */
package com.example.yunmeibao.yunmeibao.message.moudel

import java.io.Serializable

data class TradingRecordMoudel(
    val code: String,
    val data: MutableList<TradingRecordData>,
    val msg: String
) : Serializable
