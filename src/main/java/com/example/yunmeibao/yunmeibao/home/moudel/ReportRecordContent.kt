package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * An emission report (排放上报) of a car. The image fields are URLs and may be empty or the text
 * "null"; status "0" waits for review.
 */
data class ReportRecordContent(
    val platenum: String,
    val emissionStandard: String,
    val vin: String,
    val createDate: String,
    val vehicleLicenceImage: String,
    val vehicleListImage: String,
    val otherImage: String,
    val status: String
)
