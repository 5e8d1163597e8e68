package com.example.yunmeibao.yunmeibao.mine.moudel

/**
 * A saved contact address; defaultFlag "1" marks the default one.
 */
data class AdressListData(
    val linkPerson: String,
    val linkMobile: String,
    val address: String,
    val defaultFlag: String
)
