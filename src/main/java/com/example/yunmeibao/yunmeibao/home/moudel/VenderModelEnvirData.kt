/*
 * Pairs a venderName with a venderId; VenderModelEnvir holds a list of these.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class VenderModelEnvirData(
    val venderName: String,
    val venderId: String)
