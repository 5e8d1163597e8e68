package com.example.yunmeibao.yunmeibao.car.moudel

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A car of the user with its body sizes. Parcelable because a chosen car is put into the "data"
 * bundle for the body-size screen. tiepiece is a comma-separated list of positions.
 */
@Parcelize
data class Car(
    val id: String,
    val platenum: String,
    val tiepiece: String,
    val boxheight: String,//厢高
    val height: String,
    val length: String,
    val width: String
) : Parcelable
