package com.example.yunmeibao.yunmeibao.mine.moudel

/**
 * A row of "my invoices": a pending item (typename, create_date, expend) or an applied invoice
 * (applyDate, invoice_header, status "0" applied / other issued). ischoose is the local selection
 * state of the row and is not sent by the server.
 */
data class MyInvoiceDate(
    val id: String?,
    val typename: String,
    val create_date: String,
    val expend: String,
    val applyDate: String,
    val invoice_header: String,
    val status: String,
    var ischoose: Boolean
)
