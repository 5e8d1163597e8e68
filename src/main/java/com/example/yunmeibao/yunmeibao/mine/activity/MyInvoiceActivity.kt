package com.example.yunmeibao.yunmeibao.mine.activity

import android.os.Message
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.viewmoudel.InvoiceViewMoudel
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity

/**
 * 发票中心 (opened from 我的): its layout holds FragmentMyInvoWait, which lists and requests the
 * invoices itself, so this screen only sets its title.
 */
class MyInvoiceActivity : BaseActivity<InvoiceViewMoudel>() {
    override fun layoutResId(): Int {
        return R.layout.activity_my_invoice
    }

    override fun initView() {
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        findViewById<BaseTitle>(R.id.base_title).setTitle("发票中心")
    }

    override fun initData() {
    }

    override fun providerVMClass(): Class<InvoiceViewMoudel>? {
        return null
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
