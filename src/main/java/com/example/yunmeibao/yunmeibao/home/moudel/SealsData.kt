/*
 * Immutable record holding an id, an appointment number, eighteen picture strings, codeEnc and
 * codeDec values, and creation and update dates, every field a non-null String.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * Implementing Serializable lets whole instances be written and read back with Java serialization.
 */
data class SealsData(
     val id:String,
     val appointmentNum:String,
     val picOne:String,
     val picTwo:String,
     val picThree:String,
     val picFour:String,
     val picFive:String,
     val picSix:String,
     val picSeven:String,
     val picEight:String,
     val picNine:String,
     val picTen:String,
     val picEleven:String,
     val picTwelve:String,
     val picThirteen:String,
     val picFourteen:String,
     val picFifteen:String,
     val picSixteen:String,
     val picSeventeen:String,
     val picEighteen:String,
     val codeEnc:String,
     val codeDec:String,
     val createDate:String,
     val updateDate:String
) : Serializable
