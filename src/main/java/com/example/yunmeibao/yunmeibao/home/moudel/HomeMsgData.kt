/*
 * Holds one message record as immutable fields: message text and title, sender and receiver ids,
 * driver details, plate number, and loading and unloading addresses.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Every property is a non-null String, so flags such as isread, delFlag and status stay as text
 * rather than booleans.
 */
data class HomeMsgData(
    val createBy: String,
    val createDate: String,
    val delFlag: String,
    val drivername: String,//司机名称
    val drivernum: String,
    val driverphone: String,
    val extraKey: String,
    val extraValue: String,
    val id: String,
    val isread: String,
    val messages: String,
    val msgid: String,
    val nextType: String,
    val noticeid: String,
    val parentTypeId: String,
    val parentTypeName: String,
    val remarks: String,
    val status: String,
    val title: String,//标题
    val toUser: String,
    val updateBy: String,
    val updateDate: String,
    val userid: String,
    val unloadingSimpleAddress : String,
    val loadingSimpleAddress : String,
    val platenum : String
)
