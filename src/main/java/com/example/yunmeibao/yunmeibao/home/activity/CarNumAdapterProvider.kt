/*
 * A function object that builds a fresh CarNumAdapter each time it is invoked.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.home.adapter.CarNumAdapter

internal object CarNumAdapterProvider : () -> CarNumAdapter {
    override fun invoke(): CarNumAdapter {
        return CarNumAdapter()
    }
}
