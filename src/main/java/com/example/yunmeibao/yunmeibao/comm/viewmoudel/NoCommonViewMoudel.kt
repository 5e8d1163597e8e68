package com.example.yunmeibao.yunmeibao.comm.viewmoudel

import com.mtjsoft.www.kotlinmvputils.base.BaseViewModel

/**
 * ViewModel of screens that send no request of their own (账号与安全, the web pages): it only
 * gives them the loading / toast plumbing of BaseViewModel.
 */
class NoCommonViewMoudel : BaseViewModel()
