/*
 * Shows the device record for a vehicle plate and lets the user refresh it or send a reboot
 * request. initView sets up the header, wires the click handlers and runs the first lookup. Each
 * lookup sends the intent's plate number to the view model's getGpsInfo, then either fills the
 * detail fields or swaps in the empty layout. A successful lookup stores the record's id in a
 * shared field, and the reboot request reads that field.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.os.Message

import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.SealdetailMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.UnloadDetailViewMoudel
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import kotlinx.android.synthetic.main.activity_shebei_manager.*

class ShebeiManagerActivity : BaseActivity<UnloadDetailViewMoudel>() {
    override fun providerVMClass(): Class<UnloadDetailViewMoudel>? = UnloadDetailViewMoudel::class.java

    override fun initData() {
    }

    override fun layoutResId(): Int = R.layout.activity_shebei_manager

    override fun processHandlerMsg(msg: Message) {
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("设备管理")
        base_title.setOnBack()
        // Handlers are wired before the first lookup starts, so refresh and reboot respond while
        // the initial request is still pending.
        initEvent()
        getGpsInfo()
    }

    private fun initEvent() {
        iv_shuaxin.setOnClickListener {
            getGpsInfo()
        }
        btn_shebei.setOnClickListener {
            reboot()
        }
    }

    private fun getGpsInfo() {
        val map = HashMap<String, String>()
        // The string template turns a missing extra into the text "null", so the request always
        // carries a platenum entry.
        map.put("platenum", "${intent.getStringExtra("platenum")}")
        viewModel.getGpsInfo(
            map,
            object : AndCallBackImp<SealdetailMoudel> {
                override fun onSuccess(data: SealdetailMoudel) {
                    ll_empty.visibility = GONE
                    sl_main.visibility = VISIBLE
                    tv_1.text = data.data.imei
                    tv_2.text = data.data.imsi
                    tv_3.text = data.data.name
                    tv_4.text = data.data.phone
                    tv_5.text = data.data.outFactoryTime
                    tv_6.text = data.data.expireTime
                    tv_address.text = data.data.address
                    tv_time.text = data.data.locationTime
                    // The id is kept for reboot(). A later failed lookup does not clear it, so the
                    // id from the last successful lookup stays in effect.
                    id = data.data.id
                }

                override fun onError(data: SealdetailMoudel) {
                    ll_empty.visibility = VISIBLE
                    sl_main.visibility = GONE
                }

            })
    }

    // This stays "" until a lookup succeeds, and reboot() sends it as is, so pressing the button
    // earlier passes "".
    var id = ""
    private fun reboot() {
        val map = HashMap<String, String>()
        // The map is sent empty and the device is identified only by the trailing id argument.
        // Both outcomes just toast the server message.
        viewModel.reboot(
            map,
            object : AndCallBackImp<EmptyDataMoudel> {
                override fun onSuccess(data: EmptyDataMoudel) {
                    Utils.ToastNewShort(data.msg)
                }

                override fun onError(data: EmptyDataMoudel) {
                    Utils.ToastNewShort(data.msg)
                }

            }, id)

    }
}
