package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Reply of the balance query used before paid actions. Not the same shape as
 * message.moudel.MoneyInfoMoudel: data.enabled is the usable balance as text.
 */
data class MoneyInfoMoudel(
    val code: String,
    val msg: String,
    val data: MoneyEnableData
)
