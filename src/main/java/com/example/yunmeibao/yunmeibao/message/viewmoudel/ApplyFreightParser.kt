/*
 * A SimpleParser that applyFreight hands to await to parse replies into EmptyDataMoudel.
 */
package com.example.yunmeibao.yunmeibao.message.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import rxhttp.wrapper.parse.SimpleParser

class ApplyFreightParser : SimpleParser<EmptyDataMoudel>() {
}
