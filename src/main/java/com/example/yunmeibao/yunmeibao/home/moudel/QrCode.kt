/*
 * Holds a company id, a vendor id and a set of string-typed switches; the inline notes mark
 * several of them as flags for required checks, uploads or entry rules.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class QrCode(
    val companynameid: kotlin.String,
    val venderid: kotlin.String,
    val checkCarAxle: String,
    val covidAuth: String,//是否需要防疫健康认证
    val uploadIdCardPicFlag: String,//身份证上传
    val sealAuth: String,//是否需要认证印章
    val poundSwitch: String,
    val invoiceSwitch: String,//发票上传
    val appointmentProduct: String,
    val kfTimeMust: String,
    val poundMust: String,//是否需要进磅
    val emptyAppoint: String,//是否是空进空出
)
