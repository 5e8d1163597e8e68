package com.example.yunmeibao.yunmeibao.mine.moudel

import java.io.Serializable

/**
 * Payload of PersonalDataModel. The status fields are "0" (not uploaded) or "1" (uploaded); the
 * jiashi* fields describe the driving licence (驾驶证), the congye* fields the qualification
 * certificate (从业资格证). validityPeriod holds the start and end dates separated by a space.
 */
data class PersonalData(
    val realName: String,
    val jiashiStatus: String,
    val jiashiPic: String,
    val backJiashiPic: String,
    val jiashiCardNum: String,
    val drivingType: String,
    val validityPeriod: String,
    val congyeStatus: String,
    val congyePic: String,
    val congyeName: String,
    val congyeCardNum: String
) : Serializable
