/*
 * Shows the cargo-owner shortcut page, where most image taps open a screen by its route path
 * through Utils.goNext. The publish shortcut is different: it first checks login, then fetches
 * user info and only opens the publish screen once the ID-card and enterprise statuses allow it.
 * On every resume the fragment reloads personal data into personalDataModel, which the ID-card
 * dialog later hands to the upload screen. Both requests send the user_id stored in the default
 * MMKV instance through the view model and answer through AndCallBackImp callbacks.
 */
package com.example.yunmeibao.yunmeibao.message.fragment

import android.os.Message
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.UserInfoMoudel
import com.example.yunmeibao.yunmeibao.message.viewmoudel.FragmentYidaOwnerViewMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.PersonalDataModel
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.base.BaseFragment
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import java.io.Serializable

/**
 * 业务模块：货主版消息模块
 */
class FragmentYidaOwner() : BaseFragment<FragmentYidaOwnerViewMoudel>() {
    override fun processHandlerMsg(msg: Message) {

    }

    override fun providerVMClass(): Class<FragmentYidaOwnerViewMoudel> =
        FragmentYidaOwnerViewMoudel::class.java

    companion object {
        fun newInstance(): FragmentYidaOwner = FragmentYidaOwner()
    }

    override fun layoutResId(): Int = R.layout.fragment_yida_owner

    /**
     * Reloading on every resume keeps personalDataModel current after the user returns from
     * editing screens such as the ID-card upload.
     */
    override fun onResume() {
        super.onResume()
        getPersonalData()
    }

    override fun initView() {
        removeAllBaseTopLayout()
    }

    override fun initData() {
        initEvent()
    }

    /**
     * requireView throws if the fragment's view does not exist yet, so these bindings must run
     * only after the layout is created.
     */
    private fun initEvent() {
        requireView().findViewById<ImageView>(R.id.iv_huozhu).setOnClickListener {
            //货主端资金流向详情
            Utils.goNext("/UI/LogFinanceActivity")
        }

        // The image for iv_lihe is loaded here from a local mipmap rather than set in the layout,
        // and the same view then gets the invoice-flow click.
        GlideUtils.loadId(
            mContext,
            R.mipmap.icon_net_liucheng,
            requireView().findViewById(R.id.iv_lihe)
        )
        requireView().findViewById<ImageView>(R.id.iv_lihe).setOnClickListener {
            //货主端发票流程
            Utils.goNext("/UI/InvoiceLiuchengActivity")
        }

        //我的订单RV
        requireView().findViewById<ImageView>(R.id.yidaowner_nav1).setOnClickListener {
            Utils.goNext("/UI/MyOrderActivity")
        }
        //找车
        requireView().findViewById<ImageView>(R.id.yidaowner_nav2).setOnClickListener {
            Utils.goNext("/UI/FoundCarActivity")
        }
        //资源发布列表（显示我发布的资源（货源））
        requireView().findViewById<ImageView>(R.id.yidaowner_nav3).setOnClickListener {
            Utils.goNext("/UI/SourceOfGoodOwnerActivity")
        }
        //资源管理
        requireView().findViewById<ImageView>(R.id.yidaowner_nav4).setOnClickListener {
            Utils.goNext("/UI/SourceManagerOwnerActivity")
        }
        //发布资源
        requireView().findViewById<ImageView>(R.id.yidaowner_nav5).setOnClickListener {
            // Publishing is the only shortcut that is gated, so it calls getUserInfo instead of
            // navigating directly.
            getUserInfo()
        }
    }

    /**
     * The checks run in a fixed order: login, then ID card, then enterprise licence. Each failed
     * check shows at most one dialog and returns, so a user missing both certifications sees only
     * the ID-card prompt.
     */
    private fun getUserInfo() {
        //首先判断登录没
        if (!Utils.checkLogin()) {
            Utils.goNext("/UI/LoginActivity")
            return
        }
        val map = HashMap<String, String>()
        // The string template always gives the map a non-null String value for userId.
        map["userId"] = "${MMKV.defaultMMKV().getString("user_id", "")}"
        viewModel.getUserInfo(map, object : AndCallBackImp<UserInfoMoudel> {
            override fun onSuccess(data: UserInfoMoudel) {
                //1、首先判断身份证是否通过 2、然后判断企业认证是否通过
                //1、身份证
                if (data.data.idCardStatus != "1") {
                    PopUtils.popDialogFalse(
                        mContext,
                        "温馨提示",
                        "请先上传身份证后重新预约",
                        "",
                        "去完善",
                        false,
                        object : PopUtils.ClickButton {
                            override fun clickCancle(cancle: String) {

                            }

                            override fun clickSure(sure: String) {
                                // This passes whatever personalDataModel holds at tap time, which
                                // is still null if getPersonalData has not succeeded yet.
                                ARouter.getInstance()
                                    .build("/UI/IdCardSubActivity")
                                    .withSerializable("personal", personalDataModel as Serializable?)
                                    .navigation()
                            }
                        }
                    )
                    return
                }

                //2、企业认证
                if (data.data.license_status != "1") {
                    PopUtils.popDialog(
                        mContext,
                        "温馨提示",
                        "你尚未进行企业认证，是否立即进行企业认证？",
                        "取消",
                        "确定",
                        true,
                        object : PopUtils.ClickButton {
                            // Cancelling still continues to publishing, so enterprise
                            // certification only prompts and never stops the flow.
                            override fun clickCancle(cancle: String) {
                                //等下再说
                                Utils.goNext("/UI/ReleaseSourceActivity")
                            }

                            override fun clickSure(sure: String) {
                                //去认证
                                ARouter.getInstance()
                                    .build("/UI/PersonalHomepageActivity")
                                    .withInt("currentType", 1)
                                    .navigation()
                            }
                        }
                    )
                    return
                }
                //既成功认证身份证，又成功认证企业，跳下一页
                Utils.goNext("/UI/ReleaseSourceActivity")

            }

            // On error nothing is shown and no navigation happens, so the tap appears to do
            // nothing.
            override fun onError(data: UserInfoMoudel) {
            }
        })
    }

    //获取个人资料，存缓存
    var personalDataModel: PersonalDataModel? = null
    private fun getPersonalData() {
        val map = HashMap<String, String>()
        map["userId"] = "${MMKV.defaultMMKV().getString("user_id", "")}"
        viewModel.getPersonalData(map, object : AndCallBackImp<PersonalDataModel> {
            override fun onSuccess(data: PersonalDataModel) {
                // The result is kept only in memory and is replaced on each resume.
                personalDataModel = data
            }

            override fun onError(data: PersonalDataModel) {
            }
        })
    }
}
