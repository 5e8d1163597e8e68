/*
 * Wraps a mutable list of SourceManagerData with code and msg strings.
 */
package com.example.yunmeibao.yunmeibao.message.moudel

import java.io.Serializable

data class SourceManagerMoudel(
    val code: String,
    val data: MutableList<SourceManagerData>,
    val msg: String
) : Serializable
