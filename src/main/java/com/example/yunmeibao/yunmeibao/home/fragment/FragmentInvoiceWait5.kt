/*
 * Fifth bill tab. It passes status "5" to the shared list in FragmentInvoiceWaitBase and supplies
 * its own row-button listener, built with this fragment.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.chad.library.adapter.base.listener.OnItemChildClickListener

/**
 * 账单 tab 5: bills of status "5".
 */
class FragmentInvoiceWait5 : FragmentInvoiceWaitBase() {

    companion object {
        fun newInstance(): FragmentInvoiceWait5 {
            return FragmentInvoiceWait5()
        }
    }

    override fun status(): String = "5"

    override fun childClickListener(): OnItemChildClickListener = InvoiceWait5ChildClickListener(this)
}
