/*
 * Shows a vehicle's video device record and opens its live stream on request. initView sets the
 * header, wires refresh and playback, then runs the first lookup with the intent's plate number. A
 * successful lookup fills the fields, colours the status line and stores the device number.
 * startRealtimePlay sends that number and, on success, routes to the video screen. A failed lookup
 * shows the empty layout instead.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.os.Message

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.SealdetailMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.UnloadDetailViewMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.VedioManagerMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_vedio_manager.*

class VedioManagerActivity : BaseActivity<UnloadDetailViewMoudel>() {
    override fun providerVMClass(): Class<UnloadDetailViewMoudel>? = UnloadDetailViewMoudel::class.java

    override fun initData() {
    }

    override fun layoutResId(): Int = R.layout.activity_vedio_manager

    override fun processHandlerMsg(msg: Message) {
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("设备管理")
        base_title.setOnBack()
        initEvent()
        getGpsInfo()
    }

    private fun initEvent() {
        iv_shuaxin.setOnClickListener {
            getGpsInfo()
        }
        btn_shebei.setOnClickListener {
            startRealtimePlay()
        }
    }

    private fun getGpsInfo() {
        val map = HashMap<String, String>()
        // The string template turns a missing extra into the text "null", so a platenum entry is
        // always sent.
        map.put("platenum", "${intent.getStringExtra("platenum")}")
        viewModel.getGpsInfo(
            map,
            object : AndCallBackImp<SealdetailMoudel> {
                override fun onSuccess(data: SealdetailMoudel) {
                    ll_empty.visibility = GONE
                    sl_main.visibility = VISIBLE
                    tv_1.text = data.data.deviceNum
                    tv_2.text = data.data.mountingPosition
                    tv_3.text = data.data.validateStartDate
                    tv_4.text = data.data.userAccount
                    // Only the exact string "1" counts as online and is shown in the primary
                    // colour. Any other status, for example "0", falls to the offline label in
                    // red.
                    if (data.data.status.equals("1")) {
                        tv_5.text = "在线"
                        tv_5.setTextColor(resources.getColor(R.color.colorPrimary))
                    } else {
                        tv_5.text = "离线"
                        tv_5.setTextColor(resources.getColor(R.color.red))
                    }
                    tv_6.text = data.data.lastTime
                    tv_address.text = data.data.address
                    // This value is read by startRealtimePlay(). It is left unchanged when a later
                    // lookup fails.
                    deviceNum = data.data.deviceNum
                }

                override fun onError(data: SealdetailMoudel) {
                    ll_empty.visibility = VISIBLE
                    sl_main.visibility = GONE
                }

            })
    }

    // This stays "" until a lookup succeeds, and that empty value is what playback sends if the
    // button is pressed first.
    var deviceNum = ""
    private fun startRealtimePlay() {
        val map = HashMap<String, String>()
        // The map is sent empty, and the device is identified only by the trailing deviceNum
        // argument.
        viewModel.startRealtimePlay(
            map,
            object : AndCallBackImp<VedioManagerMoudel> {
                override fun onSuccess(data: VedioManagerMoudel) {
                    // The stream URL is the fifth entry (index 4) of the response's data list,
                    // passed to the route under the "url" key.
                    ARouter.getInstance()
                        .build("/UI/NowVideoViewActivity")
                        .withString("url", data.data[4])
                        .navigation()
                }

                // A failure only toasts the server message, and no navigation happens.
                override fun onError(data: VedioManagerMoudel) {
                    Utils.ToastNewShort(data.msg)
                }
            }, deviceNum)
    }
}
