/*
 * Declares a parser that turns a response body into a OneKeyModel.
 */
package com.example.yunmeibao.yunmeibao.message.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.OneKeyModel
import rxhttp.wrapper.parse.SimpleParser

class OneKeyParser : SimpleParser<OneKeyModel>()
