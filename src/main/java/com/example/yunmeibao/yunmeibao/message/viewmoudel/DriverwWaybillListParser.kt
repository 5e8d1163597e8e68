/*
 * Declares an empty SimpleParser subclass fixed to the SourceManagerMoudel result type.
 */
package com.example.yunmeibao.yunmeibao.message.viewmoudel

import com.example.yunmeibao.yunmeibao.message.moudel.SourceManagerMoudel
import rxhttp.wrapper.parse.SimpleParser

class DriverwWaybillListParser : SimpleParser<SourceManagerMoudel>() {

}
