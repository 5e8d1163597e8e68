package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Reply of the pound-slip recognition (磅单识别) and of the factory charge query; both read their
 * values from WeightNoteOcrData.
 */
data class weightNoteOcr(
    val code: String,
    val msg: String,
    val data: WeightNoteOcrData
)
