/*
 * Wraps a WarningList with code and msg strings; all three properties are mutable.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class WarningListModel(var code: String, var data: WarningList, var msg: String)
