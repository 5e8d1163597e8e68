/*
 * Shows the signed-in user's profile page: name, role, member level, sign-in calendar, footprint
 * counts and a grid of menu entries. initView wires the click handlers and fills the fixed menu
 * grid. initData starts four independent requests whose callbacks write straight into the views,
 * and onResume reloads the footprint counts. Several fields are filled by these asynchronous
 * callbacks and read later by setUserVisibleHint, which shows login, GPS-expiry and birthday
 * dialogs. MMKV keys hold the user identity plus the once-per-day markers for those dialogs.
 */
package com.example.yunmeibao.yunmeibao.mine.fragment

import android.app.Activity
import android.content.Context
import android.os.Message
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.basecode.weight.TimeUtil
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.UserInfoMoudel
import com.example.yunmeibao.yunmeibao.find.adapter.SignAdapter
import com.example.yunmeibao.yunmeibao.find.moudel.ScoreInfoMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MenuData
import com.example.yunmeibao.yunmeibao.mine.adapter.MineNewitemAdapter
import com.example.yunmeibao.yunmeibao.mine.moudel.AlertHomeModel
import com.example.yunmeibao.yunmeibao.mine.moudel.FootprintModel
import com.example.yunmeibao.yunmeibao.mine.moudel.UserLabelModel
import com.example.yunmeibao.yunmeibao.mine.viewmoudel.FragmentMineViewMoudel
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.gyf.immersionbar.ImmersionBar
import com.mtjsoft.www.kotlinmvputils.base.AppManager
import com.mtjsoft.www.kotlinmvputils.base.BaseFragment
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

import java.text.SimpleDateFormat

/**
 *@discribe：我的新界面
 */
class FragmentMineNew : BaseFragment<FragmentMineViewMoudel>() {
    /**
     * Filled only by the getUserInfo success callback; they stay null until that response arrives.
     */
    var userPhoto: String? = null
    var username: String? = null
    var userphone: String? = null
    /**
     * Preview list for the avatar click; getUserInfo clears it and adds the photo URL, so it holds
     * at most one entry, and none before the first success.
     */
    var images = ArrayList<String>()
    /**
     * Defaults until getAlert_2 succeeds. setUserVisibleHint shows the GPS dialog only when alert
     * is "1", so no dialog appears before that response.
     */
    var alert: String? = "0"
    var days: String? = "0"
    var date: String? = "0"
    var platenum: String? = "0"
    /**
     * Compared with today's "MMdd" string in setUserVisibleHint; the empty default never equals a
     * four-character date.
     */
    var birthday: String? = ""
    /**
     * Lazy, so the adapter is created on first access, which is when initListener attaches it to
     * the sign-in RecyclerView.
     */
    private val signAdapter by lazy {
        SignAdapter()
    }
    private val myIconAdapter1 by lazy {
        MineNewitemAdapter()
    }
    /**
     * Filled in initListener. The item click handler indexes it by adapter position, so the order
     * of the adds is the display order.
     */
    var myIconList1 = ArrayList<MenuData>()

    override fun layoutResId() = R.layout.fragment_mine_new

    /**
     * initListener runs here because it calls requireView(), which needs the inflated layout.
     */
    override fun initView() {
        removeAllBaseTopLayout()
        ImmersionBar.with(this, true).init()
        setTitle()
        initListener()
    }

    /**
     * The four requests do not depend on each other, and their callbacks may finish in any order,
     * each updating only its own views.
     */
    override fun initData() {
        getUserInfo()
        getUserLabel()
        getMemberScoreInfo()
        getAlert_2()
    }

    private fun getUserInfo() {
        // Returns early when not logged in, so the name, age and avatar views keep their layout
        // defaults.
        if (!Utils.checkLogin()) return
        var map = HashMap<String, String>()
        // Appending "" turns the nullable MMKV result into a non-null String for the request map.
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        viewModel.getUserInfo(map, object : AndCallBackImp<UserInfoMoudel> {
            override fun onSuccess(data: UserInfoMoudel) {
                username = data.data.realityname
                userphone = data.data.loginName
                userPhoto = data.data.userPhoto
                // Shows the name and a masked phone. replaceRange(3..6) swaps indices 3 through 6
                // inclusive, four characters, so "12345678901" becomes "123****8901".
                requireView().findViewById<TextView>(R.id.text_user_name)
                    .text = "$username ${userphone!!.replaceRange(3..6, "****")}"
                images.clear()
                // The avatar URL becomes the only preview image for the icon click handler in
                // initListener.
                images.add(userPhoto!!)
                GlideUtils.loadCircleImg(
                    mContext, userPhoto, requireView().findViewById(R.id.icon_my_default),
                    R.mipmap.icon_my_default
                )
                // Stays "--" for any sex value other than "1" or "2", null included.
                var sexStr = "--"
                birthday = data.data.birthday
                val yundaoAge = data.data.yundaoAge
                var sex = data.data.sex
                when (sex) {
                    "1" -> {
                        sexStr = "男"
                    }
                    "2" -> {
                        sexStr = "女"
                    }
                }
                // The age line joins the sex label with yundaoAge exactly as the server sent it.
                requireView().findViewById<TextView>(R.id.text_user_age).text =
                    "  I   ${sexStr}  I   云龄${yundaoAge}年"
            }

            override fun onError(data: UserInfoMoudel) {
            }

        })
    }

    /**
     * Keyed by the stored phone instead of the user id. It only stores fields and touches no
     * views; setUserVisibleHint reads them later.
     */
    private fun getAlert_2() {
        if (!Utils.checkLogin()) return
        var map = HashMap<String, String>()
        map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        viewModel.getAlert(map, object : AndCallBackImp<AlertHomeModel> {
            override fun onSuccess(data: AlertHomeModel) {
                    alert = data.data.alert
                    days = data.data.days
                    date = data.data.date
                    platenum = data.data.platenum

            }

            override fun onError(data: AlertHomeModel) {
            }
        })
    }

    fun getMemberScoreInfo() {
        if (!Utils.checkLogin()) return
        var map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""

        viewModel.getMemberScoreInfo(map, object : AndCallBackImp<ScoreInfoMoudel> {
            override fun onSuccess(data: ScoreInfoMoudel) {
                // Level text and total sign-in count come straight from the response.
                requireView().findViewById<TextView>(R.id.tv_vipLevel).text = data.data.level
                requireView().findViewById<TextView>(R.id.tv_sign_describe).text =
                    "你已累计签到 " + data.data.continuityCount + "天"
                val levelList = data.data.levelList
                // Each entry with isCurrent "1" sets the score range, progress bar and badge, so
                // if several are flagged the last one wins. If none is flagged, those views keep
                // their earlier values.
                for (i in levelList.indices) {
                    val current = levelList[i].isCurrent
                    if (current == "1") {
                        requireView().findViewById<TextView>(R.id.tv_scoreRange).text =
                            data.data.score + "/" + levelList[i].max_score
                        // Percent of the current level's maximum, truncated by toInt: score 150
                        // with max_score 200 gives 0.75 × 100 = 75.
                        val pra =
                            ((data.data.score.toFloat() / levelList[i].max_score.toFloat()) * 100).toInt()
                        requireView().findViewById<ProgressBar>(R.id.progress).progress = pra
                        requireView().findViewById<TextView>(R.id.tv_dengji).text =
                            "Lv" + levelList[i].id
                        requireView().findViewById<TextView>(R.id.tv_xunzhangnum).text =
                            levelList[i].id
                    }
                }
                // The button is locked as signed only if some entry has today's date with signType
                // "1". Otherwise it keeps its current state, and this code never re-enables it.
                val signList = data.data.signList
                signList.forEach {
                    if (it.date == TimeUtil.getCurData() && "1" == it.signType) {
                        requireView().findViewById<Button>(R.id.btn_sign).isEnabled = false
                        requireView().findViewById<Button>(R.id.btn_sign).text = "已签到"
                        requireView().findViewById<Button>(R.id.btn_sign).background =
                            ResourcesCompat.getDrawable(resources, R.drawable.blue_grey_coners, null)
                    }
                }
                // Replaces the calendar data with the full signList, signed and unsigned days
                // alike.
                signAdapter.setNewInstance(signList)
            }

            override fun onError(data: ScoreInfoMoudel) {

            }
        })
    }

    /**
     * Called from onResume, so the four counts are fetched again each time the fragment resumes.
     * Each count is shown as the text the server returns.
     */
    private fun getFootPrintStastic() {
        var map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""

        viewModel.getFootPrintStastic(map, object : AndCallBackImp<FootprintModel> {
            override fun onSuccess(data: FootprintModel) {
                requireView().findViewById<TextView>(R.id.tv_kuangdian).text = data.data.mimeCount
                requireView().findViewById<TextView>(R.id.tv_changjia).text = data.data.venderCount
                requireView().findViewById<TextView>(R.id.tv_chengshi).text = data.data.cityCount
                requireView().findViewById<TextView>(R.id.tv_yuyue).text = data.data.appointCount
            }

            override fun onError(data: FootprintModel) {

            }
        })
    }

    /**
     * Role label: a non-empty driver wins over goodsOwner; when both are empty the label is "--".
     */
    private fun getUserLabel() {
        if (!Utils.checkLogin()) return
        var map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""

        viewModel.getUserLabel(map, object : AndCallBackImp<UserLabelModel> {
            override fun onSuccess(data: UserLabelModel) {
                if (!StringUtils.isEmpty(data.data.driver))
                    requireView().findViewById<TextView>(R.id.text_user_driver).text = "司机"
                else if (!StringUtils.isEmpty(data.data.goodsOwner))
                    requireView().findViewById<TextView>(R.id.text_user_driver).text = "货主"
                else requireView().findViewById<TextView>(R.id.text_user_driver).text = "--"


            }

            override fun onError(data: UserLabelModel) {

            }
        })
    }


    /**
     * Gives the base class the ViewModel type behind the viewModel property that every request
     * here goes through.
     */
    override fun providerVMClass() = FragmentMineViewMoudel::class.java
    private fun initListener() {
        // Opens the image preview with the images list; before getUserInfo succeeds that list is
        // empty.
        requireView().findViewById<ImageView>(R.id.icon_my_default).setOnClickListener(View.OnClickListener {
            Utils.previewImg((mContext as Activity?)!!, images as List<String?>?)
        })
        requireView().findViewById<LinearLayout>(R.id.ll_person).setOnClickListener(View.OnClickListener {
            Utils.goNext("/UI/PersonalHomepageActivity")
        })
        requireView().findViewById<LinearLayout>(R.id.ll_zuji).setOnClickListener(View.OnClickListener {
            Utils.goNext("/UI/FootprintActivity")
        })
        requireView().findViewById<TextView>(R.id.tv_hudong).setOnClickListener(View.OnClickListener {
            Utils.goNext("/UI/InteractionActivity")
        })
        requireView().findViewById<TextView>(R.id.tv_chengjiu).setOnClickListener(View.OnClickListener {
            Utils.goNext("/UI/ChengJiuActivity")
        })
        requireView().findViewById<TextView>(R.id.tv_quanyi).setOnClickListener(View.OnClickListener {
            Utils.goNext("/UI/QuanyiActivity")
        })
        requireView().findViewById<TextView>(R.id.tv_shengya).setOnClickListener(View.OnClickListener {
            Utils.goNext("/UI/MissionActivity")
        })
        requireView().findViewById<TextView>(R.id.tv_zhengjian).setOnClickListener(View.OnClickListener {
            Utils.goNext("/UI/PersonalHomepageActivity")
        })
        requireView().findViewById<TextView>(R.id.tv_xunzhang).setOnClickListener(View.OnClickListener {
            Utils.goNext("/UI/XunZhangActivity")
        })

        //签到
        requireView().findViewById<RecyclerView>(R.id.sign_recycle).apply {
            // Seven columns, so signList entries wrap into rows of seven.
            layoutManager = GridLayoutManager(activity as Context, 7)
            adapter = signAdapter
        }
        // Sends today's date as signDate. On success the button is locked at once, then
        // getMemberScoreInfo reloads the level, progress and calendar, and re-applies the signed
        // state from the new signList.
        requireView().findViewById<Button>(R.id.btn_sign).setOnClickListener(View.OnClickListener {
            var map = HashMap<String, String>()
            map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
            map["signDate"] = TimeUtil.getCurData()
            viewModel.sign(map, object : AndCallBackImp<EmptyDataMoudel> {
                override fun onSuccess(data: EmptyDataMoudel) {
                    Utils.ToastNewLong("签到成功")
                    requireView().findViewById<Button>(R.id.btn_sign).isEnabled = false
                    requireView().findViewById<Button>(R.id.btn_sign).text = "已签到"
                    requireView().findViewById<Button>(R.id.btn_sign).background =
                        ResourcesCompat.getDrawable(resources, R.drawable.blue_grey_coners, null)
                    getMemberScoreInfo()
                }

                override fun onError(data: EmptyDataMoudel) {

                }
            })
        })

        requireView().findViewById<RecyclerView>(R.id.recycle_1).apply {
            adapter = myIconAdapter1
        }


        // The fifth argument is the label the click handler's when matches, so renaming a label
        // means changing its branch as well.
        myIconList1.add(MenuData("", "", "", "", "车辆中心", "", R.mipmap.icon_mine1))
        myIconList1.add(MenuData("", "", "", "", "账户中心", "", R.mipmap.icon_mine2))
        myIconList1.add(MenuData("", "", "", "", "排放上报", "", R.mipmap.icon_mine3))
        myIconList1.add(MenuData("", "", "", "", "发票中心", "", R.mipmap.icon_mine4))
        myIconList1.add(MenuData("", "", "", "", "客服中心", "", R.mipmap.icon_mine5))
        myIconList1.add(MenuData("", "", "", "", "切换角色", "", R.mipmap.icon_mine6))
        myIconList1.add(MenuData("", "", "", "", "关于云到", "", R.mipmap.icon_mine7))
        myIconList1.add(MenuData("", "", "", "", "长辈模式", "", R.mipmap.icon_mine9))
        myIconList1.add(MenuData("", "", "", "", "系统设置", "", R.mipmap.icon_mine8))

        myIconAdapter1.setNewInstance(myIconList1)
        // position indexes myIconList1, the same list given to the adapter, so both must stay in
        // step.
        myIconAdapter1.setOnItemClickListener { adapter, view, position ->
            val followBean = myIconList1[position]
            when (followBean.menu_name) {

                "车辆中心" -> {
                    Utils.goNext("/UI/CarListActivity")
                }
                "账户中心" -> {
                    Utils.goNext("/UI/AccountCenterActivity")
                }
                "排放上报" -> {
                    Utils.goNext("/UI/EnvironmentListActivity")
                }
                "发票中心" -> {
                    Utils.goNext("/UI/MyInvoiceActivity")
                }
                "客服中心" -> {
                    Utils.goNext("/UI/CustomerServiceActivity")
                }
                "切换角色" -> {
                    Utils.goNext("/UI/ChageRoleActivity")
                }
                "关于云到" -> {
                    Utils.goNext("/UI/AboutCompanyActivity")
                }
                "系统设置" -> {
                    Utils.goNext("/UI/SystemSettingActivity")
                }
                "长辈模式" -> {
                    // Picks the prompt from the stored "bigsize" flag: "0" gets the enable text,
                    // and any other value, an empty one included, gets the disable text.
                    var cont = ""
                    if (MMKV.defaultMMKV().getString("bigsize", "") == "0") {
                        cont = "文字大，色彩强，按钮大，您确定开启长辈模式么？"
                    } else {
                        cont = "长辈模式已开启，关闭后，字号放大功能效果将会解除"
                    }
                    PopUtils.popDialog(
                        mContext,
                        "温馨提示",
                        cont,
                        "取消",
                        "确定",
                        true,
                        object : PopUtils.ClickButton {
                            override fun clickSure(sure: String) {
                                // Reads the flag again at confirm time. "0" becomes "1" and the
                                // action is logged through operateRecord; any other value becomes
                                // "0". With the key absent, the first confirm therefore writes
                                // "0".
                                if (MMKV.defaultMMKV().getString("bigsize", "") == "0") {
                                    MMKV.defaultMMKV().putString("bigsize", "1")
                                    Utils.ToastNewShort("已开启")
                                    operateRecord("长辈模式")
                                } else {
                                    MMKV.defaultMMKV().putString("bigsize", "0")
                                    Utils.ToastNewShort("未开启")
                                }

                            }

                            override fun clickCancle(cancle: String) {
                            }
                        })


                }

            }

        }
    }

    /**
     * Sends the user id, phone and menu role from MMKV with the action title. Both callbacks are
     * empty, so the result is ignored.
     */
    fun operateRecord(title: String) {
        var map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        map["title"] = title
        map["role"] = MMKV.defaultMMKV().getString("menuRole", "") + ""
        viewModel.operateRecord(map, object : AndCallBackImp<EmptyDataMoudel> {
            override fun onSuccess(data: EmptyDataMoudel) {
            }

            override fun onError(data: EmptyDataMoudel) {
            }
        })
    }

    /**
     * Type "21" is the birthday score request. On success the server's msg is shown as a toast; it
     * is called only from the birthday dialog's cancel callback.
     */
    private fun addMemberScore() {
        var map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["type"] = "21"//会员生日

        viewModel.addMemberScore(map, object : AndCallBackImp<EmptyDataMoudel> {
            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewLong(data.msg)
            }

            override fun onError(data: EmptyDataMoudel) {
            }
        })
    }

    companion object {
        /**
         * Builds the fragment with no arguments, so all its state comes from MMKV and the
         * requests.
         */
        fun newInstance(): FragmentMineNew = FragmentMineNew()
    }

    /**
     * Refreshes the footprint counts on every resume, unlike the other data, which initData loads.
     */
    override fun onResume() {
        super.onResume()
        getFootPrintStastic()
    }

    /**
     * Acts only when the fragment becomes visible. An empty stored user_name closes every activity
     * through AppManager and opens the login route.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (StringUtils.isEmpty(MMKV.defaultMMKV().getString("user_name", "") + "")) {
                AppManager.getAppManager().finishAllActivity()
                ARouter.getInstance().build("/UI/LoginActivity").navigation()
            } else if (alert == "1") {
                // locator_first holds the last date the GPS dialog was shown, as yyyy-MM-dd. Only
                // the putString below belongs to the if on the empty check. The date comparison
                // after it uses the value read before that put, so an empty key differs from today
                // and the dialog is shown.
                val locator_first =
                    MMKV.defaultMMKV().getString("locator_first", "")
                if (StringUtils.isEmpty(locator_first))
                        MMKV.defaultMMKV().putString("locator_first", "2021-11-25")
                        if (locator_first != TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd"))) {
                            // Html.fromHtml renders this red span inside the message, which also
                            // uses platenum and days from getAlert_2.
                            val s = "<font color=\"#ff0000\">GPS将于${days}天后到期</font>"
                            PopUtils.popDialogCharSequence(
                                mContext, "温馨提示",
                                Html.fromHtml("您的车牌号${platenum} ${s}，请进行续费充值，避免无法使用"),
                                "取消", "充值", true, object : PopUtils.ClickButton {
                                    override fun clickSure(sure: String) {
                                        ARouter.getInstance().build("/UI/LocatorActivity").navigation()
                                    }

                                    override fun clickCancle(cancle: String) {

                                    }
                                })
                            // Stores today's date so later visible events on the same day skip the
                            // dialog.
                            MMKV.defaultMMKV().putString("locator_first",
                                TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd")))
                        }

            }
            //生日,成长
            if (birthday == TimeUtils.getNowString(SimpleDateFormat("MMdd"))) {
                val chengzhang = MMKV.defaultMMKV().getString("shengri_first", "")
                       // Only the popDialogPicture2 call is under this if; the putString of
                       // today's date below runs whenever the birthday matches.
                       if (chengzhang != TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd")))
                PopUtils.popDialogPicture2(mContext, "3", object : PopUtils.ClickButton {
                    override fun clickSure(sure: String) {

                    }

                    // Birthday score is added only in the cancel callback; the sure callback does
                    // nothing.
                    override fun clickCancle(cancle: String) {
                        //成长值
                        addMemberScore()
                    }
                })
                MMKV.defaultMMKV().putString("shengri_first",
                    TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd")))
            }

            }


        }



    private fun setTitle() {
    }

    override fun processHandlerMsg(msg: Message) {

    }

}
