/*
 * Wraps one LoadingInfoRuleData payload with mutable code and msg strings.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class LoadingInfoRuleModel(
    var code: String,
    val data: LoadingInfoRuleData,
    var msg: String
)
