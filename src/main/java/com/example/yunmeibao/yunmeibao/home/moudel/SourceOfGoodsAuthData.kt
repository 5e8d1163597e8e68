/*
 * Serializable record of name, pic, mobile, idCardStatus, staffStatus and count, every field kept
 * as a String.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class SourceOfGoodsAuthData(
      val name:String,
      val pic:String,
      val mobile:String,
      val idCardStatus:String,
      val staffStatus:String,
      val count:String
) : Serializable{

}
