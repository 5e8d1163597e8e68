// Stand-in for RxLife-Coroutine's RxLifeScope (com.rxlife.coroutine, not served here): only the members this app calls.
package com.rxlife.coroutine

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

/** Runs blocks on the main thread in a scope that is cancelled with its owner. */
class RxLifeScope internal constructor(private val scope: CoroutineScope) {

    /**
     * Runs onStart, then block, on Dispatchers.Main. An exception of the block (other than its
     * cancellation) goes to onError; onFinally runs last in every case.
     */
    fun launch(
        block: suspend CoroutineScope.() -> Unit,
        onError: ((Throwable) -> Unit)? = null,
        onStart: (() -> Unit)? = null,
        onFinally: (() -> Unit)? = null
    ): Job = scope.launch(Dispatchers.Main) {
        try {
            onStart?.invoke()
            coroutineScope { block() }
        } catch (e: Throwable) {
            if (e !is CancellationException && isActive) {
                if (onError != null) {
                    onError(e)
                } else {
                    Log.e("RxLifeScope", "Unhandled error in rxLifeScope block", e)
                }
            }
        } finally {
            onFinally?.invoke()
        }
    }
}
