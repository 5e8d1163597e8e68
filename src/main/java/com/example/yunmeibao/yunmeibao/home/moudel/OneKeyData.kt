/*
 * Holds vendor, mine and company identifiers with string switches as one Serializable value for
 * Java serialization.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * Identity fields and checkCarAxle are val, while the other switches are var, so they can be
 * changed on an existing instance.
 */
data class OneKeyData constructor(
        val vendername: String,
        val mines: String,
        val companyid: String,
        val companyname: String,
        val venderid: String,
        var appointmentProduct: String,//  是否要选择商品：N 不选，Y 选
        val checkCarAxle: String,
        var poundSwitch: String,    //  派车前验证：验证车车号，如果不能验证是否需要提单里面选车：N 不选，Y 选
        var invoiceSwitch: String,//  验证发票
        var sealAuth: String,   //  电子封条验证：验证装货封号是表示，如果木有验证到，则需要调用上传封条接口。如果没有开通就随便啦。N 不选，Y 选
        var uploadIdCardPicFlag: String,   //  是否上传证件照片
        var kfTimeMust: String,
        var poundMust: String,       // 是否必填仓储量
        var emptyAppoint: String
) : Serializable
