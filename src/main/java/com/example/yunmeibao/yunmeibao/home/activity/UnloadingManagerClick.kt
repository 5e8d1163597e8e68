package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import com.example.yunmeibao.yunmeibao.utils.Utils

/**
 * 卸车管理
 */
internal val UnloadingManagerClick = View.OnClickListener { Utils.goNext("/UI/UnloadingManagerActivity") }
