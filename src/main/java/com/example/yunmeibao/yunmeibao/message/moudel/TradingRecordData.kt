/*
 * Holds one trading record as thirteen strings, including money, addOrSub, status and type, with
 * none parsed into numbers or dates.
 */
package com.example.yunmeibao.yunmeibao.message.moudel

import java.io.Serializable

/**
 * As a data class, equality and hashing compare all thirteen fields.
 */
data class TradingRecordData(
    val id: String,
    val userId: String,
    val status: String,
    val type: String,
    val addOrSub: String,
    val ydId: String,
    val createDate: String,
    val createBy: String,
    val updateDate: String,
    val updateBy: String,
    val platenum: String,
    val remark: String,
    val money: String
) : Serializable
