/*
 * A singleton no-argument function that does nothing when invoked.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

/**
 * describe：操作记录的空回调
 *
 */
object OperateRecord2Action : Function0<Unit> {
    override fun invoke() {
    }

}
