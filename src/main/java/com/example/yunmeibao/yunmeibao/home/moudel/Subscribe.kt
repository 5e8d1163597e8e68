package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * A railway wagon subscription (车皮订阅): wagon number and type, goods category, sender, consignee,
 * estimated arrival (yyyy-MM-dd HH:mm:ss), last update and current location.
 */
data class Subscribe(
    val trainNum: String,
    val trainType: String,
    val category: String,
    val createDate: String,
    val deliveryPerson: String,
    val consignee: String,
    val estimatedTime: String,
    val updateDate: String,
    val currentLocation: String
)
