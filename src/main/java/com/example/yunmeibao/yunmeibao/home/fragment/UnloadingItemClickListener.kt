package com.example.yunmeibao.yunmeibao.home.fragment

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.yunmeibao.yunmeibao.home.moudel.Unloading

/**
 * Row tap of an unloading list: opens the unloading detail with the row as the Parcelable "data"
 * inside the bundle put as the extra "data" (UnloadingDetailActivity reads getBundleExtra("data")).
 */
object UnloadingItemClickListener : OnItemClickListener {
    /**
     * Being stateless, a single object serves every list.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bundle = Bundle()
        // The row sits inside a Bundle, and that Bundle is the extra. The receiver unwraps twice:
        // getBundleExtra("data"), then getParcelable("data").
        bundle.putParcelable("data", adapter.getItem(position) as Unloading)
        ARouter.getInstance().build("/UI/UnloadingDetailActivity")
            .withParcelable("data", bundle)
            .navigation()
    }
}
