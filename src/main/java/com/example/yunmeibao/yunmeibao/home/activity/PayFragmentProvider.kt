/*
 * A function object that creates a new PayFragment each time it is invoked.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.mine.fragment.PayFragment

internal object PayFragmentProvider : () -> PayFragment {
    override fun invoke(): PayFragment {
        return PayFragment()
    }
}
