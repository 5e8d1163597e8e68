package com.example.yunmeibao.yunmeibao.comm.moudel

/**
 * A factory's position as "lng,lat".
 */
data class VenderCoordData(
    val coord: String
)
