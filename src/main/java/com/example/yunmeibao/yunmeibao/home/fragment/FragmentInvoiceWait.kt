/*
 * First bill tab. It passes status "1" to the shared list in FragmentInvoiceWaitBase and supplies
 * its own row-button listener, built with this fragment.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.chad.library.adapter.base.listener.OnItemChildClickListener

/**
 * 账单 tab 1: bills of status "1".
 */
class FragmentInvoiceWait : FragmentInvoiceWaitBase() {

    companion object {
        fun newInstance(): FragmentInvoiceWait {
            return FragmentInvoiceWait()
        }
    }

    override fun status(): String = "1"

    override fun childClickListener(): OnItemChildClickListener = InvoiceWaitChildClickListener(this)
}
