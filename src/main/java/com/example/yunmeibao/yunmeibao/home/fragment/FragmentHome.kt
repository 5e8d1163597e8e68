/*
 * Wires the general home page's buttons to their routes. Most entries go through
 * Utils.goNextWithLogin. The unloading-manager entry checks the login itself, so it can hand the
 * tapped view to UnloadingManagerClick, and otherwise opens the login screen. The full menu opens
 * with no login check. The scan icon gets ScanClickListener.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.os.Message
import android.view.View
import android.widget.ImageView
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.activity.UnloadingManagerClick
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentHomeMoudelView
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.base.BaseFragment

/**
 * 首页（menuRole "1" 或未登录）
 *
 * The general home page: scan button and the entries of the unloading job. Every entry except the
 * full menu needs a login.
 */
class FragmentHome : BaseFragment<FragmentHomeMoudelView>() {

    companion object {
        /**
         * Each call returns a new fragment with no arguments, since the page reads none.
         */
        fun newInstance(): FragmentHome {
            return FragmentHome()
        }
    }

    override fun layoutResId(): Int {
        return R.layout.fragment_home
    }

    override fun providerVMClass(): Class<FragmentHomeMoudelView>? {
        return FragmentHomeMoudelView::class.java
    }

    override fun initView() {
        // Removes the base class's top layout.
        removeAllBaseTopLayout()
    }

    /**
     * The listeners are attached here, after the layout is inflated, so requireView finds the
     * views.
     */
    override fun initData() {
        // The scan result itself is handled by MainActivity.onActivityResult.
        requireView().findViewById<ImageView>(R.id.iv_scan).setOnClickListener(ScanClickListener(this))
        requireView().findViewById<View>(R.id.ll_appointment).setOnClickListener {
            Utils.goNextWithLogin("/UI/AppointmentUnloadingActivity")
        }
        requireView().findViewById<View>(R.id.ll_now_dispatch).setOnClickListener {
            Utils.goNextWithLogin("/UI/NowDispatchActivity")
        }
        requireView().findViewById<View>(R.id.ll_unloading_manager).setOnClickListener {
            if (Utils.checkLogin()) {
                // The tapped view is passed on, so UnloadingManagerClick works from the same view
                // as the button.
                UnloadingManagerClick.onClick(it)
            } else {
                Utils.goNext("/UI/LoginActivity")
            }
        }
        requireView().findViewById<View>(R.id.ll_car).setOnClickListener {
            Utils.goNextWithLogin("/UI/CarListActivity")
        }
        requireView().findViewById<View>(R.id.ll_warning).setOnClickListener {
            Utils.goNextWithLogin("/UI/WarningManageDriverActivity")
        }
        requireView().findViewById<View>(R.id.ll_all_menu).setOnClickListener {
            // No login check here, so the full menu can be reached while logged out.
            Utils.goNext("/UI/AllMenuActivity")
        }
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
