package com.example.yunmeibao.yunmeibao.message.viewmoudel

/**
 * A singleton function object taking no arguments; invoking it does nothing and returns Unit.
 */
object OperateRecordLambda : () -> Unit {
    override fun invoke() {

    }
}
