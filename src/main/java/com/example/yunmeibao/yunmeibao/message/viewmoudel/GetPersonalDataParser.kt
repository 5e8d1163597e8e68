/*
 * Declares an empty SimpleParser subclass fixed to the PersonalDataModel result type.
 */
package com.example.yunmeibao.yunmeibao.message.viewmoudel

import com.example.yunmeibao.yunmeibao.mine.moudel.PersonalDataModel
import rxhttp.wrapper.parse.SimpleParser

class GetPersonalDataParser : SimpleParser<PersonalDataModel>(){
}
