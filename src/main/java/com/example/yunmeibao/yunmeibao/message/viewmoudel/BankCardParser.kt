/*
 * Declares a parser that turns a response body into a BankCardMoudel.
 */
package com.example.yunmeibao.yunmeibao.message.viewmoudel

import com.example.yunmeibao.yunmeibao.mine.moudel.BankCardMoudel
import rxhttp.wrapper.parse.SimpleParser

class BankCardParser : SimpleParser<BankCardMoudel>()
