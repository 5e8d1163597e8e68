package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * A transport contract row: factory, goods, validity period, supplier, transferring factory and
 * unloading address. The last two may be empty.
 */
data class TransportData(
    val venderName: String,
    val createDate: String,
    val goodsName: String,
    val startDate: String,
    val endDate: String,
    val companyName: String,
    val commisionVenderName: String,
    val unloadingAddress: String
)
