/*
 * Shows a user's footprint statistics as four tabs, each backed by a fragment in a ViewPager.
 * initView fills the fragment list, then builds the pager and the custom tab views, then requests
 * the statistics. This order matters because refreshTabTitles writes into the number views
 * gathered while the tabs are built, and refreshTotal casts fragments by list index. A successful
 * response replaces the tab counts at once and, after 500 ms, pushes tonnage and distance totals
 * to all four fragments.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.fragment.FragmentFootprint1
import com.example.yunmeibao.yunmeibao.mine.fragment.FragmentFootprint2
import com.example.yunmeibao.yunmeibao.mine.fragment.FragmentFootprint3
import com.example.yunmeibao.yunmeibao.mine.fragment.FragmentFootprint4
import com.example.yunmeibao.yunmeibao.mine.moudel.FootprintModel
import com.example.yunmeibao.yunmeibao.mine.viewmoudel.FootprintViewMoudel
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.mtjsoft.www.kotlinmvputils.utils.TurnsUtils
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_footprint.*

class FootprintActivity : BaseActivity<FootprintViewMoudel>() {
    // Starting page. It stays 0 in this class and is bounds-checked against the adapter count
    // before use.
    private var choosePosition: Int = 0
    private val fragments: ArrayList<Fragment> by lazy {
        ArrayList<Fragment>()
    }
    private var titles: ArrayList<String> = arrayListOf("矿点", "厂家", "城市", "预约量")
    // Placeholder counts shown until the statistics arrive. Each one pairs by index with the title
    // above it.
    private var titlenums: ArrayList<String> = arrayListOf("0", "0", "0", "0")
    // Count TextViews in tab order. A tab whose custom view lacks the view is skipped, which would
    // make the list shorter than four.
    var tabTextViews: ArrayList<TextView> = ArrayList<TextView>()

    override fun initView() {
        removeAllBaseTopLayout()
        ImmersionBar.with(this).init()
        findViewById<BaseTitle>(R.id.base_title).setTitle("足迹")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        findViewById<BaseTitle>(R.id.base_title).setBackColor("#1071E3")
        initViewInfo()
        initpager()
        getFootPrintStastic()
    }

    // The insertion order fixes each fragment's tab index. It must match the order of titles and
    // the casts in refreshTotal.
    private fun initViewInfo() {
        fragments.add(FragmentFootprint1.newInstance())
        fragments.add(FragmentFootprint2.newInstance())
        fragments.add(FragmentFootprint3.newInstance())
        fragments.add(FragmentFootprint4.newInstance())
    }

    private fun initpager() {
        // A behavior value of 1 means only the visible fragment is moved to the resumed state; the
        // others stay started.
        vp_pager.adapter = object : FragmentPagerAdapter(getSupportFragmentManager(), 1) {
            override fun getItem(position: Int): Fragment {
                return fragments.get(position)
            }

            override fun getCount(): Int {
                return fragments.size
            }
        }
        // Creates one tab per adapter page, so getTabAt(i) finds a tab for each of the four titles
        // only after the adapter is set.
        tl_tab.setupWithViewPager(vp_pager)
        var i = 0
        var size = titles.size
        while (i < size) {
            tl_tab.getTabAt(i)?.setCustomView(R.layout.tablayout_item_footprint)
            var view1: TextView? = tl_tab.getTabAt(i)?.customView?.findViewById<TextView>(R.id.tv_top_item)
            var view2: View? = tl_tab.getTabAt(i)?.customView?.findViewById<View>(R.id.view)
            view1?.setText(titles.get(i))
            var view: TextView? = tl_tab.getTabAt(i)?.customView?.findViewById<TextView>(R.id.tv_top_item_num)
            view?.setText(titlenums.get(i))
            if (view != null) {
                tabTextViews.add(view)
            }
            // Tab 0 is highlighted by hand because the selection listener is registered later and
            // does not fire for the initial selection.
            if (i == 0) {
                view2?.setVisibility(VISIBLE)
                view1?.isSelected = true
            }
            i++
        }

        tl_tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                var view1: TextView? = tab?.customView?.findViewById<TextView>(R.id.tv_top_item)
                var view2: View? = tab?.customView?.findViewById<View>(R.id.view)
                view2?.setVisibility(VISIBLE)
                view1?.isSelected = true
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                var view1: TextView? = tab?.customView?.findViewById<TextView>(R.id.tv_top_item)
                var view2: View? = tab?.customView?.findViewById<View>(R.id.view)
                view2?.setVisibility(INVISIBLE)
                view1?.isSelected = false
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        // A limit of 4 keeps the pages next to the current one alive while the user switches tabs.
        vp_pager.offscreenPageLimit = fragments.size
        // With choosePosition 0 and 4 pages the check passes and page 0 is shown; an out-of-range
        // value leaves the pager's default page.
        if (choosePosition < 0 || choosePosition >= (vp_pager.getAdapter() as FragmentPagerAdapter).count) {
            return
        }
        vp_pager.setCurrentItem(this.choosePosition)
    }

    fun getFootPrintStastic() {
        var params: MutableMap<String, String> = mutableMapOf()
        params.put("userId", MMKV.defaultMMKV().getString("user_id", "") + "")
        getViewModel().getFootPrintStastic(params, object : AndCallBackImp<FootprintModel> {
            override fun onSuccess(data: FootprintModel) {
                val list = ArrayList<String>()
                // The order mine, vender, city, appoint matches the titles, so each count lands on
                // its own tab.
                list.add(data.data.mimeCount)
                list.add(data.data.venderCount)
                list.add(data.data.cityCount)
                list.add(data.data.appointCount)

                refreshTabTitles(list)

                // Totals are passed on after a delay; distance is converted from metres to kilometres
                Handler().postDelayed({
                    val tons = TurnsUtils.keepTwoDecimalPlaces(data.data.allTons.toDouble())
                    // For example, an allDistance of 12345 becomes 12.345 before it is cut to two
                    // decimal places.
                    val distance = TurnsUtils.keepTwoDecimalPlaces(data.data.allDistance.toDouble() / 1000)
                    refreshTotal(tons, distance)
                }, 500)
            }

            // On error the tabs keep their current counts and no totals are sent.
            override fun onError(data: FootprintModel) {
            }
        })
    }

    fun refreshTabTitles(newTitles: List<String>) {
        // A count list of the wrong length is ignored as a whole, so no tab is partly updated.
        if (newTitles.size != tabTextViews.size) return
        for (i in newTitles.indices) {
            tabTextViews[i]?.text = newTitles[i]
        }
    }

    // Sends the same two formatted strings to every page. The casts rely on initViewInfo's order
    // and throw ClassCastException if that order changes.
    internal fun refreshTotal(allTons: String, allDistance: String) {
        (fragments[0] as FragmentFootprint1).setTotal(allTons, allDistance)
        (fragments[1] as FragmentFootprint2).setTotal(allTons, allDistance)
        (fragments[2] as FragmentFootprint3).setTotal(allTons, allDistance)
        (fragments[3] as FragmentFootprint4).setTotal(allTons, allDistance)

    }


    override fun providerVMClass(): Class<FootprintViewMoudel>? = FootprintViewMoudel::class.java

    override fun initData() {
    }

    override fun layoutResId() = R.layout.activity_footprint

    override fun processHandlerMsg(msg: Message) {
    }
}
