package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import rxhttp.wrapper.parse.SimpleParser

/**
 * describe：操作记录的响应解析器
 *
 */
class OperateRecord2Parser : SimpleParser<EmptyDataMoudel>()
