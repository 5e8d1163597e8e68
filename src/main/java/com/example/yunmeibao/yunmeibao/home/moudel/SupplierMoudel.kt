package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Reply of the supplier list queries; data holds the suppliers.
 */
data class SupplierMoudel(
    val code: String,
    val msg: String,
    val data: MutableList<SupplierData>
)
