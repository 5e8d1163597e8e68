package com.example.yunmeibao.yunmeibao

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.next.easynavigation.view.EasyNavigationBar

/**
 * Unread-message count for the bottom bar: data holds the count as text, shown as the badge of
 * the "消息" tab (index 2). A count that is missing or not a number clears the badge.
 */
class LoadMsgCallback(private val activity: MainActivity) : AndCallBackImp<EmptyDataMoudel> {
    override fun onSuccess(data: EmptyDataMoudel) {
        val count = data.data?.trim()?.toIntOrNull() ?: 0
        activity.findViewById<EasyNavigationBar>(R.id.navigationBar).setMsgPointCount(2, count)
    }

    /**
     * A refused request keeps the badge as it was; the count is loaded again on the next tab tap.
     */
    override fun onError(data: EmptyDataMoudel) {

    }
}
