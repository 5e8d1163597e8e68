/*
 * A SimpleParser that getdetail passes to await to parse replies into YdWaybilldetailMoudel.
 */
package com.example.yunmeibao.yunmeibao.message.viewmoudel

import com.example.yunmeibao.yunmeibao.message.moudel.YdWaybilldetailMoudel
import rxhttp.wrapper.parse.SimpleParser

class GetdetailParser :SimpleParser<YdWaybilldetailMoudel>() {
}
