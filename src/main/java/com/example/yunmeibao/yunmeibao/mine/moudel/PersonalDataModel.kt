package com.example.yunmeibao.yunmeibao.mine.moudel

import java.io.Serializable

/**
 * The user's credentials (driving licence and qualification certificate). Serializable because it
 * is passed on as the "personal" extra to the certificate screens.
 */
data class PersonalDataModel(
    val code: String,
    val msg: String,
    val data: PersonalData
) : Serializable
