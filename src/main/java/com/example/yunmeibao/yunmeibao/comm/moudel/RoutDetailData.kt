/*
 * Holds one route point: id, title, string coordinates and a mutable choice flag.
 */
package com.example.yunmeibao.yunmeibao.comm.moudel

import java.io.Serializable

data class RoutDetailData(
    val id: String,
    var ischoose: String,
    var title: String,
    val lat: String,
    val lng: String
): Serializable
