/*
 * Parser that makes loadCarList decode each reply into an AppointmentCarMoudel.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCarMoudel
import rxhttp.wrapper.parse.SimpleParser

class LoadCarListParser:SimpleParser<AppointmentCarMoudel>()
