/*
 * A singleton no-argument function whose invoke has no effect.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

/**
 * describe：弹出货源的空回调
 *
 */
object PopSourceOfGoodsAction : Function0<Unit> {
    override fun invoke() {
    }

}
