package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * A smart-dispatch (智能调度) supply entry: where to load (mine) and where to unload (vender).
 * Serializable because the chosen entry is passed on as the "zhinengData" extra.
 */
data class ZhinengData(
    val id: String,
    val venderid: String,
    val venderName: String,
    val venderAddress: String,
    val companyid: String,
    val companyname: String,
    val mineName: String,
    val mineAddress: String,
    val type: String,
    val freight: String,
    val updateDate: String
) : Serializable
