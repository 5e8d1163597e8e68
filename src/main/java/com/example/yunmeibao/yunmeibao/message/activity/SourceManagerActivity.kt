/*
 * Shows four waybill lists as swipeable tabs under a title bar, plus a filter popup. The filter
 * button opens a CustomSourceManager popup prefilled with the stored start date, end date and car
 * number. Its callback stores the new values and calls refreshData, which passes them to each of
 * the four fragments. initView must build the fragment list before refreshData runs, because
 * refreshData reads that list by fixed index. onResume skips the first resume and calls
 * refreshData on every later one.
 */
package com.example.yunmeibao.yunmeibao.message.activity

import android.os.Message
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.message.fragment.FragmentSourceManager
import com.example.yunmeibao.yunmeibao.message.fragment.FragmentSourceManager2
import com.example.yunmeibao.yunmeibao.message.fragment.FragmentSourceManager3
import com.example.yunmeibao.yunmeibao.message.fragment.FragmentSourceManager4
import com.example.yunmeibao.yunmeibao.message.viewmoudel.FragmentYidaDriverViewMoudel
import com.example.yunmeibao.yunmeibao.utils.CustomSourceManager
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.google.android.material.tabs.TabLayout
import com.lxj.xpopup.XPopup
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import kotlinx.android.synthetic.main.activity_sourcemanager.*

class SourceManagerActivity : BaseActivity<FragmentYidaDriverViewMoudel>() {

    // Filter values shared by the popup and refreshData. refreshData applies !! to each, so none
    // may be null when it runs, or it throws a NullPointerException.
    var startdate: String? = "";
    var enddate: String? = "";
    var carnum: String? = "";
    // Stays "1" until the first onResume, then "2" for the life of the activity.
    private var firstenter = "1"

    // Order matters: index 0 to 3 must match titles and the casts in refreshData.
    private val fragments: ArrayList<Fragment> by lazy {
        ArrayList<Fragment>()
    }

    // One title per page, in the same order as fragments; both lists have four entries.
    private val titles= arrayListOf("全部", "待预约", "运输中", "已完成")


    override fun providerVMClass(): Class<FragmentYidaDriverViewMoudel>? = FragmentYidaDriverViewMoudel::class.java


    override fun layoutResId(): Int {

        return R.layout.activity_sourcemanager
    }

    override fun processHandlerMsg(msg: Message) {

    }

    override fun initData() {
    }

    override fun initView() {

        removeAllBaseTopLayout()

        base_title.setTitle("运单管理")
        base_title.setOnBack()
        base_title.setRightText("筛选")
        // The popup is anchored under the title bar and prefilled with the current filter values.
        base_title.setRightOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                XPopup.Builder(this@SourceManagerActivity).atView(base_title).asCustom(
                    CustomSourceManager(mContext!!,startdate,enddate,carnum,object : CustomSourceManager.OnButtonClickListener{
                        // These parameters shadow the fields, so the fields are assigned through
                        // this@SourceManagerActivity.
                        override fun onButtonClick(startdate: String?, enddate: String?, carnum: String?) {

                            this@SourceManagerActivity.startdate = startdate
                            this@SourceManagerActivity.enddate = enddate
                            this@SourceManagerActivity.carnum=carnum
                            refreshData()
                        }

                    })
                ).show()
            }

        })
        initViewInfo()
    }

    private fun initViewInfo() {
        fragments.add(FragmentSourceManager.newInstance())
        fragments.add(FragmentSourceManager2.newInstance())
        fragments.add(FragmentSourceManager3.newInstance())
        fragments.add(FragmentSourceManager4.newInstance())

        // With this behaviour only the visible page reaches the RESUMED state; the other pages
        // stay STARTED.
        vp_pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return fragments[position] }

            override fun getCount() = fragments.size
        }

        // Creates one tab per adapter page, so getTabAt(i) finds a tab for each of the four
        // titles.
        tl_tab.setupWithViewPager(vp_pager)

        for (i in 0 until  titles.size) {
            val tabAt = tl_tab.getTabAt(i)
            tabAt?.setCustomView(R.layout.tablayout_item)

            val textView =tabAt?.customView?.findViewById<TextView>(R.id.tv_top_item)
            val indicator =tabAt?.customView?.findViewById<View>(R.id.view)
            textView?.text = titles[i]
            // Tab 0 starts selected without firing onTabSelected, so it gets the selected style
            // here by hand.
            if (i == 0) {
                indicator?.visibility=VISIBLE
                textView?.isSelected = true
                textView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                textView?.setTextColor(resources.getColor(R.color.text_check))
            }
        }


        // Selected tabs show the indicator, 16sp text and the text_check colour; unselected tabs
        // hide it and use 14sp a999999 text. Reselecting changes nothing.
        tl_tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val textView = tab?.customView?.findViewById<TextView>(R.id.tv_top_item)
                val indicator = tab?.customView?.findViewById<View>(R.id.view)
                indicator?.visibility = GONE
                textView?.isSelected = false
                textView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                textView?.setTextColor(resources.getColor(R.color.a999999))
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val textView = tab?.customView?.findViewById<TextView>(R.id.tv_top_item)
                val indicator = tab?.customView?.findViewById<View>(R.id.view)
                indicator?.visibility = VISIBLE
                textView?.isSelected = true
                textView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                textView?.setTextColor(resources.getColor(R.color.text_check))
            }

        })

        // A limit of 4 keeps every page attached once it is created, so swiping does not destroy
        // any of the four fragments.
        vp_pager.setOffscreenPageLimit(fragments.size)

    }
  // The casts assume the order built in initViewInfo. For example, if fragments[1] were not a
  // FragmentSourceManager2, the cast on that line would throw a ClassCastException.
  fun refreshData(){
      var  fragment1=fragments.get(0)as FragmentSourceManager
      fragment1.setDate(startdate!!,enddate!!, carnum!!)
      var  fragment2=fragments.get(1)as FragmentSourceManager2
      fragment2.setDate(startdate!!,enddate!!, carnum!!)
      var  fragment3=fragments.get(2)as FragmentSourceManager3
      fragment3.setDate(startdate!!,enddate!!, carnum!!)
      var  fragment4=fragments.get(3)as FragmentSourceManager4
      fragment4.setDate(startdate!!,enddate!!, carnum!!)

    }
    override fun onResume() {
        super.onResume()

        // The first resume comes right after creation; later ones reload the lists
        if (firstenter == "1") {
            // The flag never returns to "1", so every later resume passes the current filter to
            // all four fragments again.
            firstenter = "2"
        } else {
            refreshData()
         }
    }

}
