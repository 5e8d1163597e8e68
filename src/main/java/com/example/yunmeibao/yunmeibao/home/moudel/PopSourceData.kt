/*
 * Holds one cargo source record: its loading and unloading points, cargo, vehicle and price
 * details, all kept as strings, plus a list of TempListData entries.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Implements java.io.Serializable so a whole record can be written with Java serialization, which
 * succeeds only if every TempListData element in tempList is itself serializable. Numeric-looking
 * values such as carsCount, tons, price and distance stay strings, so callers must parse them
 * before doing any arithmetic.
 */
data class PopSourceData(
        val id:String,
        val publisher:String,
        val publisherMobile:String,
        val contractNum:String,
        val unloadingDate:String,
        val startUnloadingDate:String,
        val shipperMobile:String,
        val shipper:String,
        val venderName:String,
        //卸点
        val unloadingSimpleAddress:String,
        val unloadingAddress:String,
        //装点
        val mine:String,
        val loadingSimpleAddress:String,
        val loadingAddress:String,
        //货主名称
        val companyName:String,
        //品名
        val product:String,
        //车数
        val carsCount:String,
        //车型
        val carType:String,
        //车吨
        val tons:String,
        //运价
        val price:String,
        val loadingLnglat:String,
        val unloadingLnglat:String,
        val createDate:String,
        val createBy:String,
        val updateDate:String,
        val updateBy:String,
        val delFlag:String,
        val distance:String,
        val orderNum:String,
        val orderDistance:String,
        val venderId:String,
        val companyId:String,
        val remark:String,
        val status:String,
        val tempList:List<TempListData>,
        //拼车与整车的区别
        val type:String,
        val transportationRequire:String):java.io.Serializable
