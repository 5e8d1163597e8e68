/*
 * Fourth bill tab. It passes status "4" to the shared list in FragmentInvoiceWaitBase and supplies
 * its own row-button listener, built with this fragment.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.chad.library.adapter.base.listener.OnItemChildClickListener

/**
 * 账单 tab 4: bills of status "4".
 */
class FragmentInvoiceWait4 : FragmentInvoiceWaitBase() {

    companion object {
        fun newInstance(): FragmentInvoiceWait4 {
            return FragmentInvoiceWait4()
        }
    }

    override fun status(): String = "4"

    override fun childClickListener(): OnItemChildClickListener = InvoiceWait4ChildClickListener(this)
}
