/*
 * Pairs code and msg strings with a mutable list of PopSourceData, a type from the home package.
 */
package com.example.yunmeibao.yunmeibao.message.moudel

import com.example.yunmeibao.yunmeibao.home.moudel.PopSourceData
import java.io.Serializable

data class SourceOfGoodMoudel(
    val code: String,
    val data: MutableList<PopSourceData>,
    val msg: String
) : Serializable
