package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.UserLoginMoudel
import rxhttp.wrapper.parse.SimpleParser

/**
 * describe：检查是否有待预约运单的响应解析器
 *
 */
class CheckHasWaitAppointmentParser : SimpleParser<UserLoginMoudel>()
