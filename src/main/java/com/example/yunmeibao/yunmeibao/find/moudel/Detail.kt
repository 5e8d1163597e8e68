/*
 * Holds one record's values as plain strings, with no parsing or validation, so every field
 * reaches callers exactly as supplied.
 */
package com.example.yunmeibao.yunmeibao.find.moudel

/**
 * Only isVip can be reassigned, and since data-class equality and hashCode include it, changing it
 * alters both.
 */
data class Detail(var isVip: String,
                  val divernumber: String,
                  val mines: String,
                  val companyname: String,
                  val drivername: String,
                  val appointmentnum: String,
                  val mobile: String,
                  val id: String,
                  val create_date: String,
                  val status: String,
                  val reason: String,
                  val supplyNoticeId: String,
                  val qrcode: String,
                  val qrcodeTime: String,
                  val vendername: String,
                  val oneVehicleNum: String)
