/*
 * A SimpleParser that getMoneyInfo gives to await so replies parse into MoneyInfoMoudel.
 */
package com.example.yunmeibao.yunmeibao.message.viewmoudel

import com.example.yunmeibao.yunmeibao.message.moudel.MoneyInfoMoudel
import rxhttp.wrapper.parse.SimpleParser

class GetMoneyInfoParser : SimpleParser<MoneyInfoMoudel>() {
}
