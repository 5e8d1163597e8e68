package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.PopSourceMoudel
import rxhttp.wrapper.parse.SimpleParser

/**
 * describe：弹出货源的响应解析器
 *
 */
class PopSourceOfGoodsParser : SimpleParser<PopSourceMoudel>()
