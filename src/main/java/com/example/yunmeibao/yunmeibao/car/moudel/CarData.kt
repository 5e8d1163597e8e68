package com.example.yunmeibao.yunmeibao.car.moudel

/**
 * One page of the user's cars.
 */
data class CarData(
    val userList: MutableList<Car>
)
