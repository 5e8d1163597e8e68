/*
 * Holds one warning record as plain strings: every field, including coordinates, weights, speed
 * and times, is a String, so any numeric or date parsing must happen wherever these values are
 * read.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * Java serialization is possible because of Serializable, and the generated equals, hashCode and
 * copy use all constructor properties; only commandmsg is var, so changing it alters equality and
 * hash.
 */
data class WarningListData(
    val id: String,
    val createDate: String,
    val updateDate: String,
    val delFlag: String,
    val deviceid: String,
    var commandmsg: String,
    val commandtype: String,
    val lat: String,
    val lng: String,
    val locationtime: String,
    val eventtime: String,
    val version: String,
    val platenum: String,
    val appointmentdate: String,
    val mines: String,
    val appname: String,
    val appmobile: String,
    val companyname: String,
    val appointmentproduct: String,
    val tare: String,
    val rough: String,
    val venderid: String,
    val appointmentJson: String,
    val hasread: String,
    val address: String,
    val bte: String,
    val ete: String,
    val parkMins: String,
    val speed: String,
    val appointmentnum: String,
    val coord: String,

    val tons: String,
    val firstTons: String,
    val warningTonsRange: String,
    val status: String,
    val resaon: String,
    val pic: String,
    val approveId: String,
    val approveMsg: String

) : Serializable
