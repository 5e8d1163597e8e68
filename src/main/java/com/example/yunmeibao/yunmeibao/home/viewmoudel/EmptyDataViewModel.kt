package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel

/**
 * ViewModel of screens that send no request of their own (实时视频, 货主铅封): it only gives them
 * the loading / toast plumbing of BaseViewModel.
 */
class EmptyDataViewModel : BaseViewModel()
