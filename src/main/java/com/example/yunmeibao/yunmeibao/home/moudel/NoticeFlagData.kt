package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * noticeStatus "1" means the factory's safety notes must be shown before booking. Serializable
 * because it travels as the "NoticeFlag" extra.
 */
data class NoticeFlagData(
    val noticeStatus: String
) : Serializable
