/*
 * Singleton function object that returns a new PayFragment on each call, usable wherever a () ->
 * PayFragment factory is expected.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.mine.fragment.PayFragment

/**
 * @packgename com.example.yunmeibao.yunmeibao.home.fragment
 * @fliename PayFragmentProvider
 */
internal object PayFragmentProvider : () -> PayFragment {
    override fun invoke(): PayFragment {
        return PayFragment()
    }
}
