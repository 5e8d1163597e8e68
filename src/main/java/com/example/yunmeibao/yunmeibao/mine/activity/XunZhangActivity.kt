/*
 * Shows the signed-in user's medal page: a header with their name, masked login name and avatar,
 * and a three-column grid of twelve medal levels. initView sets up the title bar, then calls
 * initEvent to wire the avatar preview and the grid. initData sends two requests through
 * FragmentMineViewMoudel. The user-info callback fills the header and stores the avatar URL in
 * images, which the avatar click previews. The score callback builds list from the current level
 * and gives it to the adapter.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.app.Activity
import android.os.Message
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.UserInfoMoudel
import com.example.yunmeibao.yunmeibao.find.moudel.ScoreInfoMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MenuData
import com.example.yunmeibao.yunmeibao.mine.adapter.XunzhangAdapter
import com.example.yunmeibao.yunmeibao.mine.viewmoudel.FragmentMineViewMoudel
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

class XunZhangActivity : BaseActivity<FragmentMineViewMoudel>() {

    private val comAdapter by lazy {
        XunzhangAdapter()
    }
    /**
     * Medal entries shown by the grid, built only in the score callback.
     */
    var list = ArrayList<MenuData>()
    /**
     * Holds the avatar URL from the last user-info response. It is empty until that response
     * arrives, and the avatar click previews whatever it holds at that moment.
     */
    var images = ArrayList<String>()

    /**
     * names and icons are parallel by index, so entry i is level i+1. Both need at least twelve
     * entries because the grid loop reads indices 0 through 11.
     */
    private var names: ArrayList<String> = arrayListOf(
        "Lv.1云星新秀",
        "Lv.2云星达人",
        "Lv.3云星红人",
        "Lv.4云星行者",
        "Lv.5云星先锋",
        "Lv.6云星车神",
        "Lv.7一呼百应",
        "Lv.8全场焦点",
        "Lv.9众星捧月",
        "Lv.10城市英雄",
        "Lv.11金领红星",
        "Lv.12云星九鼎"
    )

    private var icons = arrayListOf<Int>(
        R.mipmap.icon_xunzhanglevel1,
        R.mipmap.icon_xunzhanglevel2,
        R.mipmap.icon_xunzhanglevel3,
        R.mipmap.icon_xunzhanglevel4,
        R.mipmap.icon_xunzhanglevel5,
        R.mipmap.icon_xunzhanglevel6,
        R.mipmap.icon_xunzhanglevel7,
        R.mipmap.icon_xunzhanglevel8,
        R.mipmap.icon_xunzhanglevel9,
        R.mipmap.icon_xunzhanglevel10,
        R.mipmap.icon_xunzhanglevel11,
        R.mipmap.icon_xunzhanglevel12
    )


    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("勋章")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        findViewById<BaseTitle>(R.id.base_title).setRightText("勋章规则")
        // The right-side text opens the rules screen by its route path.
        findViewById<BaseTitle>(R.id.base_title).setRightOnClickListener {
            Utils.goNext("/UI/XunZhangRuleActivity")
        }

        initEvent()
    }

    override fun initData() {
        getUserInfo()
        getMemberScoreInfo()
    }

    override fun providerVMClass(): Class<FragmentMineViewMoudel>? = FragmentMineViewMoudel::class.java

    override fun processHandlerMsg(msg: Message) {

    }

    private fun initEvent() {
        // images is read when the click happens, so a tap before the user info loads previews an
        // empty list.
        findViewById<ImageView>(R.id.icon_my_default).setOnClickListener {
            Utils.previewImg(getMContext() as Activity, images)
        }

        findViewById<RecyclerView>(R.id.rey_view).apply {
            // Three columns, so the twelve medals fill four rows.
            layoutManager = GridLayoutManager(getActivity(), 3)
            adapter = comAdapter
        }
    }

    private fun getUserInfo() {
        // When not logged in, no request is sent and the header keeps what the layout defines.
        if (!Utils.checkLogin())
            return
        val params = HashMap<String, String>()
        // Appending "" turns the nullable getString result into the non-null String the map needs.
        params["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        getViewModel().getUserInfo(params, object : AndCallBackImp<UserInfoMoudel> {
            override fun onSuccess(data: UserInfoMoudel) {
                findViewById<TextView>(R.id.text_user_name).text = data.data.realityname
                // Mask the middle digits of the login name
                findViewById<TextView>(R.id.text_user_phone).text = data.data.loginName.replaceRange(3..6, "****")
                // Cleared first so that only the current avatar is previewed.
                images.clear()
                images.add(data.data.userPhoto)
                GlideUtils.loadCircleImg(mContext, data.data.userPhoto, findViewById(R.id.icon_my_default), R.mipmap.icon_my_default)
            }

            override fun onError(data: UserInfoMoudel) {

            }
        })
    }

    private fun getMemberScoreInfo() {
        // When not logged in, the grid is never filled.
        if (!Utils.checkLogin())
            return
        val params = HashMap<String, String>()
        params["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        getViewModel().getMemberScoreInfo(params, object : AndCallBackImp<ScoreInfoMoudel> {
            override fun onSuccess(data: ScoreInfoMoudel) {
                data.data.apply {
                    // Only the entry whose isCurrent is "1" builds the grid. Entries with "0" or
                    // any other value are ignored.
                    for (it in levelList) {
                        when (it.isCurrent) {
                            "0" -> {
                            }
                            "1" -> {
                                // id is shown as the medal count and is also parsed as the number
                                // of unlocked levels. A non-numeric id makes toInt throw.
                                findViewById<TextView>(R.id.tv_xunzhangnum).text = it.id
                                for (i in 0..11) {
                                    // Levels below id are unlocked. With id "3", indices 0–2
                                    // (Lv.1–Lv.3) get their own icons and 已解锁, and indices 3–11
                                    // get the shared level13 icon and 未解锁.
                                    if (i < it.id.toInt()) {
                                        list.add(
                                            MenuData(
                                                "",
                                                "",
                                                "",
                                                "",
                                                names[i],
                                                "已解锁",
                                                icons[i]
                                            )
                                        )
                                    } else {
                                        list.add(
                                            MenuData(
                                                "",
                                                "",
                                                "",
                                                "",
                                                names[i],
                                                "未解锁",
                                                R.mipmap.icon_xunzhanglevel13
                                            )
                                        )
                                    }
                                }
                                comAdapter.setNewInstance(list)
                            }
                        }
                    }
                }
            }

            override fun onError(data: ScoreInfoMoudel) {

            }
        })
    }


    override fun layoutResId(): Int {
        return R.layout.activity_xunzhang
    }
}
