package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * An unloading factory (卸货厂). Serializable because the chosen one is returned as the
 * "unloadFactoryData" extra; checkCarAxle goes back beside it as the booking's "ischezhou".
 */
data class UnladFactoryData @JvmOverloads constructor(
    val id: String,
    val vendername: String,
    val checkCarAxle: String? = null
) : Serializable
