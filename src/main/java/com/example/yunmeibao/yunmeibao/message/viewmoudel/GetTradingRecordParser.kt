/*
 * Declares an empty SimpleParser subclass fixed to the TradingRecordMoudel result type.
 */
package com.example.yunmeibao.yunmeibao.message.viewmoudel

import com.example.yunmeibao.yunmeibao.message.moudel.TradingRecordMoudel
import rxhttp.wrapper.parse.SimpleParser

class GetTradingRecordParser : SimpleParser<TradingRecordMoudel>() {
}
