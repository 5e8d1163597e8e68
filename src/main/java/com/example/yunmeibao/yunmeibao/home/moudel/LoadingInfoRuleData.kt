/*
 * Groups loading rule settings, kept as strings, with a nested TonsCheckRuleData net rule, and
 * implements Serializable for Java serialization.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import com.example.yunmeibao.yunmeibao.comm.moudel.TonsCheckRuleData
import java.io.Serializable

data class LoadingInfoRuleData(
    var poundSwitch:String,
    var carAxle:String,
    var kfTimeMust:String,
    var poundMust:String,
    var netRule:TonsCheckRuleData
) : Serializable
