/*
 * Holds sixteen values as plain strings: five measurements, a flag, and five min/max pairs. No
 * numeric parsing or range comparison happens in this class.
 */
package com.example.yunmeibao.yunmeibao.comm.moudel

data class PopVehicleInfoWindowsData(
    val tiepiece: String,
    val height: String,
    val width: String,
    val boxheight: String,
    val length: String,
    val checkRangeFlag: String,
    val minBoxLong: String,
    val maxBoxLong: String,
    val minBoxWidth: String,
    val maxBoxWidth: String,
    val minBoxHeight: String,
    val maxBoxHeight: String,
    val minBottomBoardHeight: String,
    val maxBottomBoardHeight: String,
    val minTiepiece: String,
    val maxTiepiece: String
)
