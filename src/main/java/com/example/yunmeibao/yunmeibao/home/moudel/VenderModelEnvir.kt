/*
 * Wraps a VenderModelEnvirData list together with mutable code and msg strings.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class VenderModelEnvir(
    var code: String,
    val data: List<VenderModelEnvirData>,
    var msg: String
)
