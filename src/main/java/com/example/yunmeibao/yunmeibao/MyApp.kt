package com.example.yunmeibao.yunmeibao

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.tencent.mmkv.MMKV

/**
 * The real application that SophixStubApplication starts once patch loading is done: it sets up
 * the key-value store, the router and the app-wide helpers before any screen runs.
 */
class MyApp : Application() {
    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        ARouter.init(this)
        Utils.init(this)
    }
}
