/*
 * Declares an empty SimpleParser subclass fixed to the EmptyDataMoudel result type.
 */
package com.example.yunmeibao.yunmeibao.message.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import rxhttp.wrapper.parse.SimpleParser

class DeleteGoodSourceParser : SimpleParser<EmptyDataMoudel>() {

}
