package com.example.yunmeibao.yunmeibao.car.activity

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View

/**
 * Tap on the empty view of the vehicle list: the screen is rebuilt, and its onResume loads the
 * list again from the server.
 */
internal object RetryClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        var context: Context? = v.context
        // Views can carry a themed wrapper around the activity, so the wrappers are unwound.
        while (context is ContextWrapper && context !is Activity) {
            context = context.baseContext
        }
        (context as? Activity)?.recreate()
    }
}
