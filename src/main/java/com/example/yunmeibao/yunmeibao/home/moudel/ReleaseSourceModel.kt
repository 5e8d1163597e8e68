/*
 * Wraps a code, a message and a list of ReleaseSourceData entries in one serializable response.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class ReleaseSourceModel(val code: String,val data: List<ReleaseSourceData>,val msg: String): Serializable{
}
