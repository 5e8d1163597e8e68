package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * The driver's running appointment (当前预约). Every field is a String as sent by the server;
 * venderCoord is "lng,lat", buttons lists the actions the factory offers for this appointment.
 */
data class CurrentAppointData(
    val id: String,
    val platenum: String,
    val appointmentnum: String,
    val appointmentdate: String,
    val appointmnetProduct: String,
    val venderId: String,
    val venderName: String,
    val venderCoord: String,
    val companyName: String,
    val mine: String,
    val tons: String,
    val unloadtons: String,
    val location: String,
    val picture: String,
    val status: String,
    val remark: String,
    val num: String,
    val queueStatus: String,
    val queueRemark: String,
    val freeParkingSpace: String,
    val noSemicolonReason: String,
    val loadOrder: String,
    val guid: String,
    val buttons: List<Button>
)
