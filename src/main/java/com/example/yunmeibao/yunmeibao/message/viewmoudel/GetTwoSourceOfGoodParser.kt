/*
 * Declares an empty SimpleParser subclass fixed to the SourceOfGoodMoudel result type.
 */
package com.example.yunmeibao.yunmeibao.message.viewmoudel

import com.example.yunmeibao.yunmeibao.message.moudel.SourceOfGoodMoudel
import rxhttp.wrapper.parse.SimpleParser

class GetTwoSourceOfGoodParser :SimpleParser<SourceOfGoodMoudel>() {
}
