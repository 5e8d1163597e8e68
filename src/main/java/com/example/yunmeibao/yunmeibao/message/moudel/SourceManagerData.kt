/*
 * Holds a flat, immutable record of forty-seven text values and has no logic of its own: callers
 * build it with every field and then read fields back. As a data class, its equality, hashing,
 * toString, copy and componentN functions all come from the full constructor list, so two
 * instances are equal only when every field matches.
 */
package com.example.yunmeibao.yunmeibao.message.moudel

import java.io.Serializable

/**
 * Every parameter is a non-null String with no default, so each constructor call must supply all
 * forty-seven. Values that look numeric, dated or coordinate-like, such as tons, price, createDate
 * and loadingLnglat, stay as text, so callers must parse them before any arithmetic or ordering.
 * With no serialVersionUID declared, Java derives one from the class shape, so adding, removing or
 * retyping a field makes earlier serialized instances unreadable.
 */
data class SourceManagerData(val shipper: String,
                             val updateDate: String,
                             val rough: String,
                             val companyName: String,
                             val freight: String,
                             val unloadingSimpleAddress: String,
                             val orderNum: String,
                             val voucherPic: String,
                             val unloadingDate: String,
                             val platenum: String,
                             val shipperMobile: String,
                             val serviceCharge: String,
                             val appointmentNum: String,
                             val price: String,
                             val tare: String,
                             val unloadingAddress: String,
                             val id: String,
                             val createDate: String,
                             val mine: String,
                             val unloadingLnglat: String,
                             val product: String,
                             val loadingPound: String,
                             val orderDistance: String,
                             val publisherMobile: String,
                             val otherReson: String,
                             val ydNum: String,
                             val loadingAddress: String,
                             val settlementFreight: String,
                             val venderName: String,
                             val otherMoney: String,
                             val unloadingPound: String,
                             val tons: String,
                             val publisher: String,
                             val loadingSimpleAddress: String,
                             val contractNum: String,
                             val hyId: String,
                             val loadingLnglat: String,
                             val remarks: String,
                             val status: String,
                             val unloadTons: String,
                             val yhRemark: String,
                             val applyCost: String,
                             val type: String,
                             val driverName: String,
                             val driverMobile: String,
                             val transportationRequire: String,
                             val carType: String) : Serializable
