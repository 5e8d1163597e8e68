/*
 * Holds one immutable vendor entry, with name, address, coordinates, region, company, attribute
 * and mine details all as Strings, and is serializable through java.io.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class ReleaseSourceData(val id: String,val vendername: String,val address: String,val coord: String,val province: String,val city: String,val areas: String,val companyid: String,val companyname: String,val attribute: String,val mineralName: String,val mineId: String,val mineAddress:String): Serializable{

}
