package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * A supplier (供应单位). Serializable because the chosen one is returned as the "supplierData" extra.
 */
data class SupplierData(
    val id: String,
    val companyname: String
) : Serializable
