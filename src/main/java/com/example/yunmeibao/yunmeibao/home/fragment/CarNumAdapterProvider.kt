/*
 * Singleton function object whose every call builds a new CarNumAdapter, so callers that take a ()
 * -> CarNumAdapter never share one instance.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.home.adapter.CarNumAdapter

/**
 * @packgename com.example.yunmeibao.yunmeibao.home.fragment
 * @fliename CarNumAdapterProvider
 */
internal object CarNumAdapterProvider : () -> CarNumAdapter {
    override fun invoke(): CarNumAdapter {
        return CarNumAdapter()
    }
}
