package com.example.yunmeibao.yunmeibao.message.viewmoudel

/**
 * A singleton no-argument function object whose invoke has an empty body.
 */
object LoadMsgLambda : () -> Unit {
    override fun invoke() {

    }
}
