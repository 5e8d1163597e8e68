/*
 * Wraps a single LklorderSpecialCreateResponse, the level between the LklPayBeanMoudel envelope
 * and the response.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

data class LklPayBeanData(
    var orderSpecialCreateResponse: LklorderSpecialCreateResponse
) {
}
