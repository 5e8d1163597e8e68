package com.example.yunmeibao.yunmeibao.home.activity

import android.content.res.Resources

/** This many dp in pixels of the device's screen. */
fun Int.toDp(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
