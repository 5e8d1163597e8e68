package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * A mine (矿点) of a supplier: mineralName is its name, attribute the goods it supplies.
 * Serializable because the chosen mine is returned as the "mineAllData" extra.
 */
data class MineAllData(
    val mineralName: String,
    val attribute: String
) : Serializable
