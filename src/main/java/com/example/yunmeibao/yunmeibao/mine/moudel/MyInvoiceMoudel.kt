package com.example.yunmeibao.yunmeibao.mine.moudel

/**
 * One page of "my invoices".
 */
data class MyInvoiceMoudel(
    val code: String,
    val msg: String,
    val data: MutableList<MyInvoiceDate>?
)
