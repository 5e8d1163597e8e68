/*
 * Pairs a code and a message with one SealdetailData payload in a serializable response.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class SealdetailMoudel(val code: String,val msg: String,val data: SealdetailData): Serializable{
}
