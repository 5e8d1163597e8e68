/*
 * Second bill tab. It passes status "2" to the shared list in FragmentInvoiceWaitBase and supplies
 * its own row-button listener, built with this fragment.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.chad.library.adapter.base.listener.OnItemChildClickListener

/**
 * 账单 tab 2: bills of status "2".
 */
class FragmentInvoiceWait2 : FragmentInvoiceWaitBase() {

    companion object {
        fun newInstance(): FragmentInvoiceWait2 {
            return FragmentInvoiceWait2()
        }
    }

    override fun status(): String = "2"

    override fun childClickListener(): OnItemChildClickListener = InvoiceWait2ChildClickListener(this)
}
