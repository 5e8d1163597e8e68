/*
 * Declares a parser that turns a response body into an EmptyDataMoudel.
 */
package com.example.yunmeibao.yunmeibao.message.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import rxhttp.wrapper.parse.SimpleParser

class OperateRecordParser : SimpleParser<EmptyDataMoudel>()
