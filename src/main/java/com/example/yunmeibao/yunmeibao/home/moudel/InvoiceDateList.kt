package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * A row of the driver's invoice lists: the waybill and appointment it belongs to.
 */
data class InvoiceDateList(
    val id: String,
    val waybillId: String,
    val appointmentId: String
)
