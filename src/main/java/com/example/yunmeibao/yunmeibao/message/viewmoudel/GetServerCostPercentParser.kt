/*
 * A SimpleParser used by getServerCostPercent to parse replies into EmptyDataMoudel.
 */
package com.example.yunmeibao.yunmeibao.message.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import rxhttp.wrapper.parse.SimpleParser

class GetServerCostPercentParser : SimpleParser<EmptyDataMoudel>(){
}
