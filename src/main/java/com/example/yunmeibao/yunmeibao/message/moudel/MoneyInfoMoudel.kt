/*
 * Wraps one MoneyInfoData together with code and msg strings.
 */
package com.example.yunmeibao.yunmeibao.message.moudel

import java.io.Serializable

data class MoneyInfoMoudel(
    val code: String,
    val data: MoneyInfoData,
    val msg: String
) : Serializable
