/*
 * Carries a response code, message and PopSourceData payload, and is marked Java-serializable.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class PopSourceMoudel(
    val code: kotlin.String,
    val data: PopSourceData,
    val msg: kotlin.String
):Serializable
