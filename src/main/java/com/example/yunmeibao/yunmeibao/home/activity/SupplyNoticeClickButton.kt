/*
 * Implements PopUtils.ClickButton with two empty callbacks, for prompts that need no action on
 * either button.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.utils.PopUtils

class SupplyNoticeClickButton: PopUtils.ClickButton{
    override fun clickCancle(cancle: String?) {

    }

    override fun clickSure(sure: String?) {

    }
}
