/*
 * Holds one weighing check rule with tare and gross bounds as strings, plus separate four- and
 * six-axis bounds.
 */
package com.example.yunmeibao.yunmeibao.comm.moudel

import java.io.Serializable

/**
 * Only createBy and updateBy may be null; bounds are Strings, so parse before comparing.
 */
data class TonsCheckRuleData(
    val id: String,
    val venderId: String,
    val type: String,
    val mixTare: String,
    val maxTare: String,
    val mixGross: String,
    val maxGross: String,
    val fourAxisMixTare: String,
    val fourAxisMaxTare: String,
    val fourAxisMixGross: String,
    val fourAxisMaxGross: String,
    val sixAxisMixTare: String,
    val sixAxisMaxTare: String,
    val sixAxisMixGross: String,
    val sixAxisMaxGross: String,
    val fillNetFlag: String,
    val createDate: String,
    val createBy: String?,
    val updateDate: String,
    val updateBy: String?
): Serializable
