/*
 * Declares a response parser typed to EmptyDataMoudel, taking all parsing from SimpleParser.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import rxhttp.wrapper.parse.SimpleParser

class PopPowerInfoParser : SimpleParser<EmptyDataMoudel>()
