package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.code
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.msg

/**
 * Runs a request of a screen: loading dialog while it runs, a thrown failure (network, parsing) is
 * shown as a toast, and the request is cancelled when the ViewModel is cleared.
 */
fun BaseViewModel.proLaunch(block: suspend () -> Unit) = launchRequest(true, block)

/** Like proLaunch, without the loading dialog: for the requests a screen makes in the background. */
fun BaseViewModel.backgroundLaunch(block: suspend () -> Unit) = launchRequest(false, block)

private fun BaseViewModel.launchRequest(loading: Boolean, block: suspend () -> Unit) {
    rxLifeScope.launch({
        block()
    }, {
        it.code
        showToastUI(it.msg)
    }, {
        if (loading) showLoadingUI("数据加载中...", true)
    }, {
        hideLoadingUI()
    })
}
