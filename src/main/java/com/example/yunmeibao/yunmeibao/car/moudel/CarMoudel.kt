package com.example.yunmeibao.yunmeibao.car.moudel

/**
 * Reply of the car list query; data.userList is one page of cars.
 */
data class CarMoudel(
    val code: String,
    val msg: String,
    val data: CarData
)
