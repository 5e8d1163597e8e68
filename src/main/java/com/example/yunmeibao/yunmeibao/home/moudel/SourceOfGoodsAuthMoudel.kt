/*
 * Wraps one SourceOfGoodsAuthData with code and msg strings.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * Serializing it also serializes the nested data, which implements Serializable too.
 */
data class SourceOfGoodsAuthMoudel(
     val code:String,
     val data: SourceOfGoodsAuthData,
     val msg:String
) : Serializable{

}
