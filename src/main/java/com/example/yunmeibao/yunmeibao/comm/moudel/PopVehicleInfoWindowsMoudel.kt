/*
 * Wraps a code and a message string around one non-nullable PopVehicleInfoWindowsData payload.
 */
package com.example.yunmeibao.yunmeibao.comm.moudel

data class PopVehicleInfoWindowsMoudel(
   val code: String,
   val msg: String,
   val data: PopVehicleInfoWindowsData
)
