package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * A supplier (供应单位). Serializable because the chosen one is returned as the "supplierData" extra;
 * invoiceSwitch goes back beside it as the booking's "invoiceSwitch".
 */
data class SupplierData @JvmOverloads constructor(
    val id: String,
    val companyname: String,
    val invoiceSwitch: String? = null
) : Serializable
