/*
 * Lets the user enter four loading figures for the record whose id arrives in the launching
 * intent, then submits them through the view model. initView removes the base top layout, sets up
 * the title and its back action, and wires the input limits and the submit button. initData reads
 * the id and, when a "type" extra is present, fills the four fields from extras. On submit, every
 * field must hold text; the id and the four values go into a string map passed to
 * improveLoadingSituation, and a successful reply shows its message and closes the screen.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.PoundDetailViewMoudel
import com.example.yunmeibao.yunmeibao.utils.TextsUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_zhuangcheq.*

class ZhuangcheQingkActivity : BaseActivity<PoundDetailViewMoudel>() {
    // Record id sent with every submission; it stays empty until initData copies it from the "id"
    // extra.
    var id = ""
    override fun providerVMClass(): Class<PoundDetailViewMoudel> {
        return PoundDetailViewMoudel::class.java
    }
    override fun layoutResId(): Int {
        return R.layout.activity_zhuangcheq
    }


    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("装车情况")
        base_title.setOnBack()
        initEvent()
    }


    override fun initData() {
        // The "!!" makes initData throw when the launching intent carries no "id" extra, so
        // callers must always supply it.
        id = intent.getStringExtra("id")!!
        // The fields are prefilled only when the "type" extra is non-empty; its value is not used
        // otherwise, and the four figure extras are read only in this case.
        if (!StringUtils.isEmpty(intent.getStringExtra("type"))) {
            edt_hasLoadingCars.setText(intent.getStringExtra("hasLoadingCars"))
            edt_hasLoadingTons.setText(intent.getStringExtra("hasLoadingTons"))
            edt_planReachCars.setText(intent.getStringExtra("planReachCars"))
            edt_planReachTons.setText(intent.getStringExtra("planReachTons"))
        }
    }


    private fun initEvent() {

        TextsUtils.setPricePointAndMax(edt_hasLoadingCars, 3, 999, null)
        TextsUtils.setPricePointAndMax(edt_hasLoadingTons, 5, 99999, null)
        TextsUtils.setPricePointAndMax(edt_planReachCars, 3, 999, null)
        TextsUtils.setPricePointAndMax(edt_planReachTons, 5, 99999, null)
        btn_sure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The checks run in field order and stop at the first empty field, so one tap
                // gives at most one toast and nothing is sent until all four fields hold text.
                if (StringUtils.isEmpty(edt_hasLoadingCars.getText().toString())) {
                    Utils.ToastNewLong("请输入已装车车数")
                    return
                }
                if (StringUtils.isEmpty(edt_hasLoadingTons.getText().toString())) {
                    Utils.ToastNewLong("请输入已装车吨数")
                    return
                }
                if (StringUtils.isEmpty(edt_planReachCars.getText().toString())) {
                    Utils.ToastNewLong("请输入预计到达车数")
                    return
                }
                if (StringUtils.isEmpty(edt_planReachTons.getText().toString())) {
                    Utils.ToastNewLong("请输入预计到达吨数")
                    return
                }
                // The keys match the extra names read in initData, and the values are sent as
                // typed text with no numeric conversion here.
                val params: MutableMap<String, String> = HashMap()
                params["id"] = id
                params["hasLoadingCars"] = edt_hasLoadingCars.getText().toString()
                params["hasLoadingTons"] = edt_hasLoadingTons.getText().toString()
                params["planReachCars"] = edt_planReachCars.getText().toString()
                params["planReachTons"] = edt_planReachTons.getText().toString()
                viewModel.improveLoadingSituation(
                    params,
                    object : AndCallBackImp<EmptyDataMoudel> {
                        // On success the server's message is toasted and the activity finishes;
                        // onError is empty, so after a failure the screen stays open with the
                        // input kept.
                        override fun onSuccess(data: EmptyDataMoudel) {
                            Utils.ToastNewLong(data.msg)
                            finish()
                        }

                        override fun onError(data: EmptyDataMoudel) {}
                    })
            }
        })

    }


    override fun processHandlerMsg(msg: Message) {

    }

}
