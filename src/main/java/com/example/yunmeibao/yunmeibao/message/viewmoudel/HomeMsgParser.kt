/*
 * Declares a parser that turns a response body into a HomeMsgMoudel.
 */
package com.example.yunmeibao.yunmeibao.message.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.HomeMsgMoudel
import rxhttp.wrapper.parse.SimpleParser

class HomeMsgParser : SimpleParser<HomeMsgMoudel>()
