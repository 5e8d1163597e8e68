/*
 * Declares a parser that turns a response body into an AppointmentCarMoudel.
 */
package com.example.yunmeibao.yunmeibao.message.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCarMoudel
import rxhttp.wrapper.parse.SimpleParser

class AppointmentCarParser : SimpleParser<AppointmentCarMoudel>()
