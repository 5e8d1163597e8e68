/*
 * Home screen of the cargo owner. initView removes the base top layout, and initData wires five
 * layout entries to screens by route path. Four entries open through Utils.goNextWithLogin, and
 * the all-menu entry opens through Utils.goNext. The fragment keeps no state of its own, and it
 * ignores handler messages.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.os.Message
import android.view.View
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentHomeMoudelView
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.base.BaseFragment

/**
 * 首页（货主，menuRole "3"）
 *
 * Entries of the cargo owner's jobs: unloading forecasts and their records, alarm approval,
 * invoices, and the owner's full menu.
 */
class FragmentHomeOwner : BaseFragment<FragmentHomeMoudelView>() {

    companion object {
        /**
         * Factory with no arguments. The fragment is created without a bundle.
         */
        fun newInstance(): FragmentHomeOwner {
            return FragmentHomeOwner()
        }
    }

    override fun layoutResId(): Int {
        return R.layout.fragment_home_owner
    }

    override fun providerVMClass(): Class<FragmentHomeMoudelView>? {
        return FragmentHomeMoudelView::class.java
    }

    override fun initView() {
        removeAllBaseTopLayout()
    }

    override fun initData() {
        // requireView() throws if the view does not exist yet, so these lookups need initData to
        // run after the layout is inflated.
        requireView().findViewById<View>(R.id.ll_forecast).setOnClickListener {
            Utils.goNextWithLogin("/UI/UnloadingForecastActivity")
        }
        requireView().findViewById<View>(R.id.ll_forecast_list).setOnClickListener {
            Utils.goNextWithLogin("/UI/UnLoadingForecastListActivity")
        }
        requireView().findViewById<View>(R.id.ll_warning).setOnClickListener {
            Utils.goNextWithLogin("/UI/WarningManageDriverActivity")
        }
        requireView().findViewById<View>(R.id.ll_invoice).setOnClickListener {
            Utils.goNextWithLogin("/UI/MyInvoiceActivity")
        }
        requireView().findViewById<View>(R.id.ll_all_menu).setOnClickListener {
            // Unlike the other four entries, this route is opened with goNext, not
            // goNextWithLogin.
            Utils.goNext("/UI/AllMenuOwnerActivity")
        }
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
