package com.example.yunmeibao.yunmeibao.find.moudel

/**
 * A point of a track list: time as "yyyy-MM-dd HH:mm:ss" and two lines of text.
 */
data class TrackItem(
    val time: String,
    val one: String,
    val two: String
)
