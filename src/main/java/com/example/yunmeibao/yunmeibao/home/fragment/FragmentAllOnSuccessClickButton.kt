/*
 * Popup button handler whose confirm opens the recharge screen, used when the balance is too low;
 * cancel does nothing.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.utils.PopUtils

class FragmentAllOnSuccessClickButton : PopUtils.ClickButton{
    override fun clickSure(sure: String) {
        ARouter.getInstance().build("/UI/RechargeActivity")
            .navigation()
    }

    override fun clickCancle(cancle: String) {
    }
}
