package com.example.yunmeibao.yunmeibao.home.moudel

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A car of the driver offered for an appointment. Parcelable because the chosen car is passed on
 * with withParcelable("car"). canAppoint "0" means the car still has an unfinished order; big_car
 * "0" marks a car that is not a big (trailer) car.
 */
@Parcelize
data class AppointmentCar(
    val divernumber: String,//车牌号
    val divername: String,
    val drivername: String,
    val mobile: String,
    val canAppoint: String,
    val big_car: String
) : Parcelable
