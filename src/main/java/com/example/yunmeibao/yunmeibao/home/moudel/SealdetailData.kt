package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * Every field is a non-null String, including times, flag and status, so callers must parse or
 * compare them as text. Generated equals and hashCode compare all of them, pictures included.
 * picOne to picThree all belong to the first-level page, so picFour onward maps to levels one step
 * lower than its number suggests.
 */
data class SealdetailData(
        val id: String,
        val appointmentNum:String,//预约单号
        val picOne:String,//一级页面图片1
        val picTwo:String,//一级页面图片2
        val picThree:String,//一级页面图片3
        val picFour:String,//二级页面图片
        val picFive:String,//三级页面图片
        val picSix:String,//四级页面图片
        val picSeven:String,//五级页面图片
        val picEight:String,//六级页面图片
        val picNine:String,//设备上的印章图片
        val picTen:String,//粘贴的印章图片
        val picEleven:String,//运输单押运人
        val picTwelve:String,//运输单托运人
        val picThirteen:String,//运输单
        val picFourteen:String,//商家过码的照片
        val picFifteen:String,//商家签收的照片
        val picSixteen:String,//运输单过码的照片
        val picSeventeen:String,//领取地点过码的照片
        val picEighteen:String,//设备详情
        val codeEnc: String,//设备二维码
        val codeDec: String,//设备二维码
        val createDate: String,
        val updateDate: String,
        val imei: String,
        val imsi: String,
        val name: String,//设备名称
        val phone: String,//手机号
        val outFactoryTime:String,//出厂时间
        val expireTime:String,//失效时间
        val locationTime:String,//位置时间
        val address:String,//寄存地点
        val flag:String,//送货状态
        val deviceNum:String,//设备编号
        val mountingPosition:String,//挂靠位置
        val validateStartDate:String,//开始时间
        val userAccount:String,//账号
        val status:String,//是否绑定
        val lastTime:String//最后回传时间

) : Serializable
