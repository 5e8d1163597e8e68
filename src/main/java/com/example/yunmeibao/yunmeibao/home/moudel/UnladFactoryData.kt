package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * An unloading factory (卸货厂). Serializable because the chosen one is returned as the
 * "unloadFactoryData" extra.
 */
data class UnladFactoryData(
    val id: String,
    val vendername: String
) : Serializable
