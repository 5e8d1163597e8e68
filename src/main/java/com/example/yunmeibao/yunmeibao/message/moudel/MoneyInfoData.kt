/*
 * Holds two money figures, amount and withdrawMoney, as serializable strings.
 */
package com.example.yunmeibao.yunmeibao.message.moudel

import java.io.Serializable

data class MoneyInfoData(
    val amount: String,
    val withdrawMoney: String
) : Serializable
