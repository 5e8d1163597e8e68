package com.example.yunmeibao.yunmeibao.home.moudel

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 司机信息
 */
@Parcelize
data class OneVehicleMsg constructor(
        val oldVehicleNum: String,
        var oldDriverName: String,
        val oldDriverPhone: String)
    : Parcelable
