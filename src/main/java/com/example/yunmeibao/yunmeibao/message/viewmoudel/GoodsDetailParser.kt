/*
 * Declares an empty SimpleParser subclass fixed to the PopSourceMoudel result type.
 */
package com.example.yunmeibao.yunmeibao.message.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.PopSourceMoudel
import rxhttp.wrapper.parse.SimpleParser

class GoodsDetailParser : SimpleParser<PopSourceMoudel>(){
}
