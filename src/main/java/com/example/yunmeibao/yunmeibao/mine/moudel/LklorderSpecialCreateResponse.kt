/*
 * Inner response with its own code and msg around an Lklresp; toString lists all three properties.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

data class LklorderSpecialCreateResponse(
    var code: String,
    var msg: String,
    var resp_data: Lklresp
) {
    override fun toString(): String {
        return "LklorderSpecialCreateResponse(code=$code, msg=$msg, resp_data=$resp_data)"
    }
}
