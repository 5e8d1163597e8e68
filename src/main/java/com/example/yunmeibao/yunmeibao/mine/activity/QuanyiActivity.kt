/*
 * Shows a fixed grid of membership benefits on a titled screen that has no data loading. The list
 * of SignMoudel items is built in code and handed to the adapter once. Nothing is fetched through
 * the view model, and no click handling is attached to the grid.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.os.Message
import androidx.recyclerview.widget.GridLayoutManager
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.find.moudel.SignMoudel
import com.example.yunmeibao.yunmeibao.mine.adapter.QuanyiAdapter
import com.example.yunmeibao.yunmeibao.mine.viewmoudel.FragmentMineViewMoudel
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import kotlinx.android.synthetic.main.activity_quanyi.*

class QuanyiActivity : BaseActivity<FragmentMineViewMoudel>() {

    private val vipAdapter by lazy {
        QuanyiAdapter()
    }

    // Holds the benefit entries. It is filled once in initEvent and then handed to the adapter as
    // its data.
    private val vipTools = ArrayList<SignMoudel>()

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("权益")
        base_title.setOnBack()
        initEvent()
    }

    private fun initEvent() {
        // Four columns are used, so the fourteen entries form three full rows and a last row of
        // two.
        val gridLayoutManager = GridLayoutManager(getActivity(), 4)
        rey_view.layoutManager = gridLayoutManager
        rey_view.adapter = vipAdapter

        // Every entry has an empty first argument and the same vip_center_wait_open resource as
        // its fourth argument. Only the label and icon differ between entries.
        vipTools.add(SignMoudel("", "专享活动", R.mipmap.icon_quanyi1, R.mipmap.vip_center_wait_open))
        vipTools.add(SignMoudel("", "节日关怀", R.mipmap.icon_quanyi2, R.mipmap.vip_center_wait_open))
        vipTools.add(SignMoudel("", "签到奖励", R.mipmap.icon_quanyi3, R.mipmap.vip_center_wait_open))
        vipTools.add(SignMoudel("", "优惠购物", R.mipmap.icon_quanyi4, R.mipmap.vip_center_wait_open))


        vipTools.add(SignMoudel("", "会员特价", R.mipmap.icon_quanyi5, R.mipmap.vip_center_wait_open))
        vipTools.add(SignMoudel("", "积分翻倍", R.mipmap.icon_quanyi6, R.mipmap.vip_center_wait_open))
        vipTools.add(SignMoudel("", "权益保障", R.mipmap.icon_quanyi7, R.mipmap.vip_center_wait_open))
        vipTools.add(SignMoudel("", "感恩礼物", R.mipmap.icon_quanyi8, R.mipmap.vip_center_wait_open))


        // Icons icon_quanyi5 to icon_quanyi8 are reused in the later rows, so several different
        // labels share the same image.
        vipTools.add(SignMoudel("", "尊贵身份", R.mipmap.icon_quanyi5, R.mipmap.vip_center_wait_open))
        vipTools.add(SignMoudel("", "预约礼包", R.mipmap.icon_quanyi6, R.mipmap.vip_center_wait_open))
        vipTools.add(SignMoudel("", "定制权益", R.mipmap.icon_quanyi7, R.mipmap.vip_center_wait_open))
        vipTools.add(SignMoudel("", "特权礼物", R.mipmap.icon_quanyi8, R.mipmap.vip_center_wait_open))


        vipTools.add(SignMoudel("", "专属礼券", R.mipmap.icon_quanyi5, R.mipmap.vip_center_wait_open))
        vipTools.add(SignMoudel("", "预约福利", R.mipmap.icon_quanyi6, R.mipmap.vip_center_wait_open))

        // The list is set once after all entries are added. Later changes to vipTools would not
        // show unless the adapter were notified.
        vipAdapter.setNewInstance(vipTools)
    }

    override fun initData() {

    }

    override fun providerVMClass(): Class<FragmentMineViewMoudel>? {
        return FragmentMineViewMoudel::class.java
    }

    override fun processHandlerMsg(msg: Message) {

    }

    override fun layoutResId(): Int {
        return R.layout.activity_quanyi
    }


}
