/*
 * Declares an empty SimpleParser subclass fixed to the NoticeFlagMoudel result type.
 */
package com.example.yunmeibao.yunmeibao.message.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.NoticeFlagMoudel
import rxhttp.wrapper.parse.SimpleParser

class GetNoticeFlagParser :SimpleParser<NoticeFlagMoudel>() {

}
