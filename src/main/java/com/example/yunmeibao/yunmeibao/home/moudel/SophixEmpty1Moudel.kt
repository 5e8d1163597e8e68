/*
 * Declares a view model that adds nothing to BaseViewModel.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel

class SophixEmpty1Moudel : BaseViewModel() {
}
