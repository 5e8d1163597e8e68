/*
 * Parser that makes queryMoney decode each reply into a MoneyInfoMoudel.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.MoneyInfoMoudel
import rxhttp.wrapper.parse.SimpleParser

class QueryMoneyParser:SimpleParser<MoneyInfoMoudel>()
