// Stand-in for RxLife-Coroutine's ViewModel extension (androidx.lifecycle.rxLifeScope, not served here): only the members this app calls.
@file:JvmName("RxLifeScopeKt")

package androidx.lifecycle

import com.rxlife.coroutine.RxLifeScope

/** A scope for this view model's work, cancelled when the view model is cleared (built on viewModelScope). */
val ViewModel.rxLifeScope: RxLifeScope
    get() = RxLifeScope(viewModelScope)
