package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.OneKeyModel
import rxhttp.wrapper.parse.SimpleParser

/**
 * describe：一键预约的响应解析器
 *
 */
class QuickAppointmentParser : SimpleParser<OneKeyModel>()
