package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable
import java.util.ArrayList

/**
 *  供应商装车情况查询
 */

data class checkVenderLoadingSituationModel(
    val code: String,
    val data: ArrayList<String>,
    val msg: String
) : Serializable
