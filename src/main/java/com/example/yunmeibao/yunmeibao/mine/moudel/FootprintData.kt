/*
 * A Serializable data class that holds footprint summary totals, all as strings; allDistance is
 * the only field that can be reassigned.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

import java.io.Serializable

data class FootprintData(val mimeCount: String,
                         val venderCount: String,
                         val cityCount: String,
                         val appointCount: String,
                         val allTons: String,
                        //总里程
                         var allDistance: String): Serializable
