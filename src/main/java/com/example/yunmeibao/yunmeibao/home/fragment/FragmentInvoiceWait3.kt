/*
 * Third bill tab. It passes status "3" to the shared list in FragmentInvoiceWaitBase and supplies
 * its own row-button listener, built with this fragment.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.chad.library.adapter.base.listener.OnItemChildClickListener

/**
 * 账单 tab 3: bills of status "3".
 */
class FragmentInvoiceWait3 : FragmentInvoiceWaitBase() {

    companion object {
        fun newInstance(): FragmentInvoiceWait3 {
            return FragmentInvoiceWait3()
        }
    }

    override fun status(): String = "3"

    override fun childClickListener(): OnItemChildClickListener = InvoiceWait3ChildClickListener(this)
}
