/*
 * Carries a response code, message and OwnerSealdetailData payload, and is marked
 * Java-serializable.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class OwnerSealdetailMoudel(
    val code: kotlin.String,
    val msg: kotlin.String,
    val data: OwnerSealdetailData
):Serializable
