package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentAll
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentFailed
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentFinished
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentWaitUnLoad
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentAllMoudeView
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.google.android.material.tabs.TabLayout
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp

/**
 * 卸车管理
 *
 * Tabs of the driver's unloading appointments: 全部 / 待卸货 / 已完成 / 已失败. The tabs start the pound
 * ticket scan on this activity (request 1002) after telling it, through setUrl, where the pound
 * slip goes and which appointment it belongs to; the scanned ticket is uploaded here.
 */
class UnloadingManagerActivity : BaseActivity<FragmentAllMoudeView>() {

    private val tabTitles = arrayOf("全部", "待卸货", "已完成", "已失败")
    private val fragments: MutableList<Fragment> = mutableListOf()
    private var saveUrl = ""
    private val createPoundMap: MutableMap<String, String> by lazy { mutableMapOf<String, String>() }

    override fun layoutResId(): Int = R.layout.activity_unloading_manager

    override fun providerVMClass(): Class<FragmentAllMoudeView>? = FragmentAllMoudeView::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("卸车管理")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
    }

    override fun initData() {
        fragments.add(FragmentAll.newInstance())
        fragments.add(FragmentWaitUnLoad.newInstance())
        fragments.add(FragmentFinished.newInstance())
        fragments.add(FragmentFailed.newInstance())
        val pager = findViewById<ViewPager>(R.id.vp_pager)
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = fragments.size

            override fun getItem(position: Int): Fragment = fragments[position]

            override fun getPageTitle(position: Int): CharSequence = tabTitles[position]
        }
        // All four tabs are kept alive, so switching tabs does not recreate them or drop their
        // lists.
        pager.offscreenPageLimit = fragments.size
        findViewById<TabLayout>(R.id.tl_tab).setupWithViewPager(pager)
        // "status" of a just-made appointment (UploadPayActivity) opens the matching tab:
        // 3 待卸货, 5 已完成, 4 已失败; anything else shows all.
        pager.currentItem = when (intent.getStringExtra("status")) {
            "3" -> 1
            "5" -> 2
            "4" -> 3
            else -> 0
        }
    }

    /**
     * Called by a tab just before it starts the pound scan: url is the server path of the pound
     * slip, venderId and appointmentnum identify the appointment.
     */
    fun setUrl(url: String, venderId: String, appointmentnum: String) {
        // The map is cleared first, so no field of an earlier ticket or appointment carries over
        // into the next upload.
        saveUrl = url
        createPoundMap.clear()
        createPoundMap["venderId"] = venderId
        createPoundMap["appointmentnum"] = appointmentnum
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the pound scan (1002) is handled here; a cancelled scan or any other request is
        // ignored.
        if (requestCode != 1002 || resultCode != Activity.RESULT_OK) {
            return
        }
        try {
            val hmsScan: HmsScan? = data?.getParcelableExtra(ScanUtil.RESULT)
            // A scan without a value ends here with no toast and no upload.
            val value = hmsScan?.originalValue ?: return
            // The ticket text carries a two-character prefix before its ';'-separated fields.
            subString(value.substring(2))
            // The map now holds venderId and appointmentnum from setUrl plus the 15 ticket fields.
            // saveUrl, set by setUrl, is appended to the server base.
            viewModel.createPound(createPoundMap, "http://server.example/$saveUrl", object : AndCallBackImp<EmptyDataMoudel> {
                override fun onSuccess(data: EmptyDataMoudel) {
                    Utils.ToastNewShort(data.msg)
                }

                override fun onError(data: EmptyDataMoudel) {
                    Utils.ToastNewShort(data.msg)
                }
            })
        } catch (e: Exception) {
            // A ticket with fewer than 15 fields is not a pound ticket.
            Utils.ToastNewShort("未识别二维码")
            e.printStackTrace()
        }
    }

    // Pound ticket fields in their fixed order.
    private fun subString(s: String) {
        // Fields past index 14 are ignored. A missing field throws IndexOutOfBoundsException
        // before createPound is called, and the caller turns that into the 未识别二维码 toast.
        val split = s.split(";")
        createPoundMap["poundTime"] = split[0]
        createPoundMap["serialNumber"] = split[1]
        createPoundMap["enterTime"] = split[2]
        createPoundMap["outTime"] = split[3]
        createPoundMap["platenum"] = split[4]
        createPoundMap["appointmentProduct"] = split[5]
        createPoundMap["mine"] = split[6]
        createPoundMap["grossWeight"] = split[7]
        createPoundMap["tare"] = split[8]
        createPoundMap["netWeight"] = split[9]
        createPoundMap["buckleGangue"] = split[10]
        createPoundMap["buckleMiscellaneous"] = split[11]
        createPoundMap["buckleWater"] = split[12]
        createPoundMap["companyName"] = split[13]
        createPoundMap["venderName"] = split[14]
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
