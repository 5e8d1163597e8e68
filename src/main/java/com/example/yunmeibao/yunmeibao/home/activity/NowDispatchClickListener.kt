/*
 * On click, sends the current appointment's id to preAbnormalOrderAuditing, whose success opens
 * PreAbnormalAuditCallback's reason dialog. It needs currentAppointData to be set, or the !!
 * throws.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentAllMoudeView
import java.util.HashMap

internal class NowDispatchClickListener(val activity: NowDispatchActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val params = HashMap<String, String>()
        params["id"]= activity.currentAppointData!!.id
        (activity.getViewModel() as FragmentAllMoudeView).preAbnormalOrderAuditing(
            params,
            PreAbnormalAuditCallback(this)
        )
    }

}
