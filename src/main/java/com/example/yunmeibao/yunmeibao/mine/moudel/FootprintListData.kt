/*
 * One footprint list entry as a Serializable data class whose eight read-only String fields get
 * equals, hashCode and copy from the data class.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

import java.io.Serializable

data class FootprintListData(val name: String,
                             val tons: String,
                             val allDistance: String,
                             val firstCityDate: String,
                             val mine: String,
                             val venderName: String,
                             val date: String,
                             val distance: String): Serializable
