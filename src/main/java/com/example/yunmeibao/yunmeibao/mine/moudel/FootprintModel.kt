/*
 * Wraps one FootprintData payload together with a code string and a message.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

data class FootprintModel(
    var code: String,
    val data: FootprintData,
    var msg: String
)
